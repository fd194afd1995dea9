/*
 * During common setup, attaches Create's standard-palette item description to the lantaza item so
 * its tooltip is shown in Create's style.
 */
package com.lantaza.setup;

import com.simibubi.create.foundation.item.ItemDescription;
import com.simibubi.create.foundation.item.TooltipModifier;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = "lantaza", bus = EventBusSubscriber.Bus.MOD)
public final class TooltipSetup {

    private TooltipSetup() {}

    @SubscribeEvent
    public static void onSetup(FMLCommonSetupEvent e) {
        // The lookup and registration are deferred to the main thread, after the registries are
        // populated.
        e.enqueueWork(() -> {
            // The item is looked up by its id instead of through Registration, so this id must
            // match the id used to register the item.
            Item lantazaItem = BuiltInRegistries.ITEM.get(
                    ResourceLocation.fromNamespaceAndPath("lantaza", "lantaza"));
            TooltipModifier.REGISTRY.register(
                    lantazaItem,
                    new ItemDescription.Modifier(lantazaItem, FontHelper.Palette.STANDARD_CREATE)
            );
        });
    }
}
