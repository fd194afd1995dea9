// Stand-in for Minecraft's ItemRenderer: prints the item it would draw, where and at what size.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ItemRenderer {
    /**
     * Ignores buffers, level, seed and overlay; the game renders the item model into buffers.
     */
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                             MultiBufferSource buffers, Level level, int seed) {
        Matrix4f m = pose.last().pose();
        Vector3f at = m.getTranslation(new Vector3f());
        Vector3f scale = m.getScale(new Vector3f());
        System.out.printf("draws %s (%s) at %.2f %.2f %.2f, scale %.2f, light %X%n", stack, context, at.x, at.y, at.z, scale.x, light);
    }
}
