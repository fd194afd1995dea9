// Stand-in for Minecraft's ServerPlayer: the player on the server, looking where the console aims.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class ServerPlayer extends Player {
    private static final double EYES = 1.62;
    private double lookX = 0, lookY = 0, lookZ = 1;

    public ServerPlayer(Level level, String name) {
        super(level, name);
    }

    /** Stand-in: turns the player's view towards the middle of a block. */
    public void lookAtBlock(BlockPos pos) {
        double dx = pos.getX() + 0.5 - x, dy = pos.getY() + 0.5 - y - EYES, dz = pos.getZ() + 0.5 - z;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        lookX = dx / length;
        lookY = dy / length;
        lookZ = dz / length;
    }

    /** The first solid block along the view within the distance, else a miss where the view ends. */
    public HitResult pick(double distance, float partialTicks, boolean includeFluids) {
        BlockPos at = null;
        // Steps by 0.01 and ignores partialTicks and includeFluids; the game traces the ray
        // exactly.
        for (double t = 0; t <= distance; t += 0.01) {
            at = new BlockPos((int) Math.floor(x + lookX * t), (int) Math.floor(y + EYES + lookY * t), (int) Math.floor(z + lookZ * t));
            if (!level().getBlockState(at).isAir()) return new BlockHitResult(HitResult.Type.BLOCK, at);
        }
        return new BlockHitResult(HitResult.Type.MISS, at);
    }
}
