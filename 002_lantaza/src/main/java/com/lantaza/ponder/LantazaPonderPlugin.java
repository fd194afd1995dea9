package com.lantaza.ponder;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public class LantazaPonderPlugin implements PonderPlugin {

    @Override
    public String getModId() {
        return "lantaza";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // Must match the item registered in Registration, or the scene attaches to nothing.
        ResourceLocation item   = ResourceLocation.fromNamespaceAndPath("lantaza", "lantaza");
        ResourceLocation schematic = ResourceLocation.fromNamespaceAndPath("lantaza", "lantaza");
        // Both the scene's item and its schematic use "lantaza:lantaza"; the empty array means
        // no extra tag entries.
        helper.addStoryBoard(item, schematic, LantazaScenes::lantaza, new ResourceLocation[0]);
    }
}
