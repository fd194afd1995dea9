// Stand-in for Minecraft's Level: the server level, or the client's copy of it that the server keeps in step.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

import net.neoforged.neoforge.capabilities.BlockCapability;

import org.jetbrains.annotations.Nullable;

public class Level implements BlockGetter {
    private static final RegistryAccess REGISTRIES = new RegistryAccess() {};
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    @Nullable
    private final Level client;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private long gameTime;

    /** A server level makes the client's copy of itself. */
    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
        this.client = isClientSide ? null : new Level(true);
    }

    public boolean isClientSide() { return isClientSide; }
    @Nullable public Level clientCopy() { return client; }
    public RegistryAccess registryAccess() { return REGISTRIES; }
    public long getGameTime() { return gameTime; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Block.byItem(null).defaultBlockState());
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        // Only a position with a block entity can yield a capability here; NeoForge also asks
        // providers registered for blocks that have none.
        BlockEntity be = getBlockEntity(pos);
        return be == null ? null : capability.getCapability(be, context);
    }

    /** The stand-in prints what the server spawns. */
    public boolean addFreshEntity(Entity entity) {
        if (!isClientSide) System.out.println("spawned " + entity);
        return !isClientSide;
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (!isClientSide) System.out.println("sound " + sound.getLocation() + " (" + source + ") at " + pos + ", volume " + volume + ", pitch " + pitch);
    }

    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
        be.onLoad();
    }

    /** The old block's onRemove runs with its block entity still there; the client copy follows before the new one loads. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, false);
        if (!old.is(state.getBlock())) removeBlockEntity(pos);
        if (client != null) client.setBlock(pos, state, flags);
        if (state.getBlock() instanceof EntityBlock eb && getBlockEntity(pos) == null) {
            BlockEntity be = eb.newBlockEntity(pos, state);
            if (be != null) setBlockEntity(be);
        }
        // Only flag bit 1, for neighbour updates, is read here; the game also reads other bits,
        // such as 2 for client sync, while the client copy here always follows.
        if (!isClientSide && (flags & 1) != 0) updateNeighborsAt(pos, state.getBlock());
        return true;
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        if (isClientSide) return;
        for (Direction d : Direction.values()) getBlockState(pos.relative(d)).handleNeighborChanged(this, pos.relative(d), block, pos, false);
    }

    /** The power that the block beside pos, on side dir, gives towards pos. */
    public int getSignal(BlockPos pos, Direction dir) {
        return getBlockState(pos).getSignal(this, pos, dir);
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) if (getSignal(pos.relative(d), d) > 0) return true;
        return false;
    }

    /** Hands the block entity's update packet to the client copy, which loads its tag. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        if (client == null || be == null) return;
        BlockEntity copy = client.getBlockEntity(pos);
        if (copy != null && be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket p && !p.getTag().getAllKeys().isEmpty())
            copy.loadWithComponents(p.getTag(), REGISTRIES);
    }

    /** One game tick: each block entity's ticker, here and then in the client copy. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.getLevel() != this || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
            // The ticker is looked up afresh on every tick, whereas the game fetches it once, when
            // the block entity is added.
            BlockEntityTicker ticker = eb.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
        if (client != null) client.tick();
    }

    /** Stand-in for leaving and rejoining: every block entity is saved and loaded back, and the client copy gets the chunk data. */
    public void reload() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockPos pos = be.getBlockPos();
            BlockEntity fresh = BlockEntity.loadStatic(pos, be.getBlockState(), be.saveWithFullMetadata(REGISTRIES), REGISTRIES);
            removeBlockEntity(pos);
            client.removeBlockEntity(pos);
            if (fresh == null) continue;
            BlockEntity copy = fresh.getType().create(pos, fresh.getBlockState());
            copy.loadWithComponents(fresh.getUpdateTag(REGISTRIES), REGISTRIES);
            client.setBlockEntity(copy);
            setBlockEntity(fresh);
        }
    }
}
