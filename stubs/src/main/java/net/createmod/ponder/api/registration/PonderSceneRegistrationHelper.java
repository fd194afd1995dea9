// Stand-in for Ponder's scene registration helper.
package net.createmod.ponder.api.registration;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public interface PonderSceneRegistrationHelper<T> {
    @SuppressWarnings("unchecked")
    void addStoryBoard(T component, ResourceLocation schematicLocation, PonderStoryBoard storyBoard, T... tags);
}
