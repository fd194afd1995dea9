// Stand-in for Minecraft's BlockHitResult: a block that was hit, or the block where a miss ended.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Keeps no hit face or location, unlike Minecraft's BlockHitResult.
 */
public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(Type type, BlockPos pos) {
        super(type);
        this.pos = pos;
    }

    public BlockPos getBlockPos() { return pos; }
}
