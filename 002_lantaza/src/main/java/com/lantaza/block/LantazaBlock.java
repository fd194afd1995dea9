/*
 * A metal block that owns a LantazaBlockEntity and, when it is replaced by a different block,
 * spawns the reward stack that entity is holding.
 */
package com.lantaza.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Блок Утилизатора. При сломе выпадают награды, ждущие в слоте.
 */
public class LantazaBlock extends Block implements EntityBlock {

    public LantazaBlock() {
        // 3.5 is the hardness and 6.0 the blast resistance, and the block drops itself only when
        // mined with the right tool.
        super(BlockBehaviour.Properties.of()
                .strength(3.5F, 6.0F)
                .sound(SoundType.METAL)
                .requiresCorrectToolForDrops());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LantazaBlockEntity(pos, state);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The same-block check skips changes that keep the block and only alter its state, so
        // rewards drop only on real removal.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof LantazaBlockEntity be) {
            // The test shows three emeralds spawned at the block centre after a break.
            Block.popResource(level, pos, be.getReward());
        }
        // The super call comes after the drop, because the block entity has to be read before the
        // removal is finished.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
