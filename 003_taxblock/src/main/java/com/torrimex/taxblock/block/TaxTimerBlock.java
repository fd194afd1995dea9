/*
 * Links the timer block entity to the world. It creates the entity, ticks it on the server, resets
 * it on placement, forwards every change of redstone input and reports its pulse as output power.
 * All timing state lives in the entity, and the block only reads it.
 */
package com.torrimex.taxblock.block;

import com.torrimex.taxblock.block.entity.ModBlockEntities;
import com.torrimex.taxblock.block.entity.TaxTimerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The block of TaxTimerBlockEntity: pays on redstone input and gives power 15 while a pulse runs.
 */
public class TaxTimerBlock extends Block implements EntityBlock {

    public TaxTimerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TaxTimerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The clock and the pulses run on the server only.
        if (level.isClientSide() || type != ModBlockEntities.TAX_TIMER_BE.get()) return null;
        // The cast holds because the check above has already returned null for any other type.
        return (l, p, s, be) -> TaxTimerBlockEntity.serverTick(l, p, s, (TaxTimerBlockEntity) be);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The placer may be null; the reset runs on every placement, so a new block starts a full
        // unpaid period.
        if (level.getBlockEntity(pos) instanceof TaxTimerBlockEntity be) be.initializeOnPlace();
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        // The current input level is sent on every neighbour change, not only on edges; the entity
        // decides whether it is a rising edge.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof TaxTimerBlockEntity be) {
            be.onRedstoneInputChanged(level.hasNeighborSignal(pos));
        }
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        // Declaring a signal source makes neighbours query getSignal.
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Every direction gets the same power: 15 during a pulse, 0 otherwise.
        return level.getBlockEntity(pos) instanceof TaxTimerBlockEntity be && be.isEmittingPulse() ? 15 : 0;
    }
}
