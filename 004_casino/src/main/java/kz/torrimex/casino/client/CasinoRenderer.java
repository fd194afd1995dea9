/*
 * Draws a spinning, bobbing item above each casino on the client, cycling through every item its
 * config pools can pay out. The shown item is picked from the flattened list of parsed stacks by
 * game time alone, so all casinos of one type show the same item at the same moment.
 */
package kz.torrimex.casino.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import kz.torrimex.casino.block.CasinoBlockEntity;
import kz.torrimex.casino.config.CasinoConfig;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CasinoRenderer implements BlockEntityRenderer<CasinoBlockEntity> {

    /**
     * Each displayed item stays for 45 ticks before the next one is shown.
     */
    private static final int CYCLE_TICKS = 45;

    private final ItemRenderer itemRenderer;

    public CasinoRenderer(BlockEntityRendererProvider.Context ctx) {
        this.itemRenderer = ctx.getItemRenderer();
    }

    @Override
    public void render(CasinoBlockEntity be, float partial, PoseStack pose, MultiBufferSource buf,
                       int light, int overlay) {
        Level level = be.getLevel();
        if (level == null) return;
        CasinoConfig.Def def = CasinoConfig.get(be.type().id);
        if (def == null) return;
        List<ItemStack> all = def.allItems(level.registryAccess());
        if (all.isEmpty()) return;

        long gt = level.getGameTime();
        float t = gt + partial;
        // Whole ticks are used, so the item changes only at cycle boundaries. For example, tick
        // 100 with 4 items gives 100/45 = 2, which is index 2.
        int idx = (int) ((gt / CYCLE_TICKS) % all.size());
        ItemStack stack = all.get(idx);

        pose.pushPose();
        // Places the item 1.35 blocks above the block's base, bobbing by ±0.06 over time and
        // spinning 2 degrees per tick.
        pose.translate(0.5, 1.35 + Math.sin(t * 0.1) * 0.06, 0.5);
        pose.mulPose(Axis.YP.rotationDegrees(t * 2.0F));
        pose.scale(0.6F, 0.6F, 0.6F);
        // Drawn at full brightness, ignoring the light passed in, with the packed block position
        // as the model's random seed.
        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, LightTexture.FULL_BRIGHT, overlay,
                pose, buf, level, (int) be.getBlockPos().asLong());
        pose.popPose();
    }
}
