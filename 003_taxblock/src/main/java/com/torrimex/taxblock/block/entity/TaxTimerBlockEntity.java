/*
 * Runs a wall-clock payment period of one day per block. A rising redstone edge marks the current
 * period paid. serverTick compares System.currentTimeMillis against the stored period start. If
 * one period elapsed unpaid, it fires a short pulse; if several elapsed, it queues one pulse per
 * unpaid period and emits them spaced about a minute apart. All fields are written to NBT and sent
 * to clients, so the goggle tooltip can show payment status and countdowns.
 */
package com.torrimex.taxblock.block.entity;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import java.util.List;

import net.createmod.catnip.lang.Lang;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class TaxTimerBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, measured in real time rather than game time.
     */
    public static final long PERIOD_LENGTH_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * 1,200 ticks, which is 60 seconds at 20 ticks per second.
     */
    public static final int PULSE_INTERVAL_TICKS = 20 * 60;
    public static final int PULSE_DURATION_TICKS = 10;

    /**
     * -1 marks "not yet initialized". onLoad and serverTick both detect it and call
     * initializeOnPlace.
     */
    private long lastCheckTimestamp = -1L;
    private boolean paidThisPeriod = false;
    /**
     * Last seen input level, kept only to detect rising edges. It is saved so that a signal held
     * across a reload is not counted as a new payment.
     */
    private boolean currentlyPowered = false;

    private int pendingPenaltyPulses = 0;
    private int ticksUntilNextPenaltyPulse = 0;
    private boolean emittingPulse = false;
    private int pulseTicksRemaining = 0;

    public TaxTimerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TAX_TIMER_BE.get(), pos, state);
    }

    /**
     * Starts a fresh period at the current time and clears payment and pulse state.
     * currentlyPowered is deliberately left alone so edge detection continues correctly.
     */
    public void initializeOnPlace() {
        this.lastCheckTimestamp = System.currentTimeMillis();
        this.paidThisPeriod = false;
        this.pendingPenaltyPulses = 0;
        this.ticksUntilNextPenaltyPulse = 0;
        this.emittingPulse = false;
        this.pulseTicksRemaining = 0;
        markDirtyAndSync();
    }

    /**
     * Only a false-to-true transition pays. Repeated true calls, or a falling edge, just store the
     * level without saving or syncing.
     */
    public void onRedstoneInputChanged(boolean powered) {
        boolean changed = false;
        if (powered && !currentlyPowered) {
            paidThisPeriod = true;
            changed = true;
        }
        currentlyPowered = powered;
        if (changed) markDirtyAndSync();
    }

    public boolean isEmittingPulse() {
        return emittingPulse;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, TaxTimerBlockEntity be) {
        // An uninitialized entity is set up and skips the rest of this tick.
        if (be.lastCheckTimestamp < 0) {
            be.initializeOnPlace();
            return;
        }

        boolean stateChanged = false;

        // When a running pulse ends, neighbours are notified so they re-read the now-off output.
        if (be.emittingPulse) {
            be.pulseTicksRemaining--;
            if (be.pulseTicksRemaining <= 0) {
                be.emittingPulse = false;
                notifyNeighbors(level, pos);
                stateChanged = true;
            }
        }

        // While penalties are queued and no pulse is running, this block owns the tick and the
        // period check is skipped. A delay of 0 fires the first pulse on the next tick. Because
        // the countdown only runs while no pulse is active, each later pulse starts about 1,200
        // ticks after the previous one ends.
        if (be.pendingPenaltyPulses > 0 && !be.emittingPulse) {
            be.ticksUntilNextPenaltyPulse--;
            if (be.ticksUntilNextPenaltyPulse <= 0) {
                be.pendingPenaltyPulses--;
                be.startPulse();
                be.ticksUntilNextPenaltyPulse = PULSE_INTERVAL_TICKS;
                notifyNeighbors(level, pos);
                stateChanged = true;
            }
            if (stateChanged) be.markDirtyAndSync();
            return;
        }

        long now = System.currentTimeMillis();
        long elapsed = now - be.lastCheckTimestamp;

        // Example: elapsed 2.5 days gives missedPeriods = 2. If the current period was unpaid,
        // penalties = 1 + 1 = 2. The timestamp advances by exactly 2 days, keeping the half-day
        // remainder so period boundaries do not drift.
        if (elapsed >= PERIOD_LENGTH_MILLIS) {
            long missedPeriods = elapsed / PERIOD_LENGTH_MILLIS;

            // The next period starts one period length after the old boundary rather than at now,
            // so a late tick does not push the schedule back.
            if (missedPeriods == 1) {
                if (!be.paidThisPeriod) {
                    be.startPulse();
                    notifyNeighbors(level, pos);
                }
                be.paidThisPeriod = false;
                be.lastCheckTimestamp += PERIOD_LENGTH_MILLIS;
            } else if (missedPeriods > 1) {
                // Every skipped period beyond the current one counts as unpaid
                int penalties = 0;
                if (!be.paidThisPeriod) penalties++;
                penalties += (int)(missedPeriods - 1);

                be.paidThisPeriod = false;
                be.lastCheckTimestamp += missedPeriods * PERIOD_LENGTH_MILLIS;

                if (penalties > 0) {
                    be.pendingPenaltyPulses = penalties;
                    be.ticksUntilNextPenaltyPulse = 0;
                }
            }
            // Crossing a boundary always resets paidThisPeriod and moves the timestamp, so the
            // state is saved even if the period was paid.
            stateChanged = true;
        }

        if (stateChanged) be.markDirtyAndSync();
    }

    /**
     * Does not notify neighbours itself; every caller does that after starting the pulse.
     */
    private void startPulse() {
        emittingPulse = true;
        pulseTicksRemaining = PULSE_DURATION_TICKS;
    }

    /**
     * Updating neighbours with this block makes adjacent blocks re-evaluate the redstone output
     * coming from this position.
     */
    private static void notifyNeighbors(Level level, BlockPos pos) {
        level.updateNeighborsAt(pos, level.getBlockState(pos).getBlock());
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Covers entities loaded from data with no timestamp, so they start a period immediately.
        if (lastCheckTimestamp < 0) initializeOnPlace();
    }

    /**
     * setChanged marks the chunk for saving. Only on the server does sendBlockUpdated push this
     * entity's update packet to watching clients, so client-side calls merely mark it changed.
     */
    private void markDirtyAndSync() {
        setChanged();
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the data from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Penalty mode shows pending pulses and the next-pulse countdown. Otherwise it shows paid or
     * unpaid status and the time left in the period. Returning true tells the goggle system to
     * display the lines.
     */
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        Lang.builder("taxblock")
                .add(Component.translatable("block.taxblock.tax_timer_block")
                        .withStyle(s -> s.withColor(0xFFAA00).withBold(true)))
                .forGoggles(tooltip);

        long now = System.currentTimeMillis();

        if (pendingPenaltyPulses > 0 || emittingPulse) {
            Lang.builder("taxblock")
                    .add(Component.translatable("taxblock.tooltip.penalty_active")
                            .withStyle(s -> s.withColor(0xFF5555)))
                    .forGoggles(tooltip);

            if (emittingPulse) {
                Lang.builder("taxblock")
                        .add(Component.translatable("taxblock.tooltip.emitting_now")
                                .withStyle(s -> s.withColor(0xFF5555).withBold(true)))
                        .forGoggles(tooltip);
            }

            if (pendingPenaltyPulses > 0) {
                Lang.builder("taxblock")
                        .add(Component.translatable("taxblock.tooltip.pending_pulses", String.valueOf(pendingPenaltyPulses))
                                .withStyle(s -> s.withColor(0xAAAAAA)))
                        .forGoggles(tooltip);

                if (!emittingPulse) {
                    // 50 ms per tick
                    long nextPulseMillis = ticksUntilNextPenaltyPulse * 50L;
                    Lang.builder("taxblock")
                            .add(Component.translatable("taxblock.tooltip.next_pulse_in", formatDuration(nextPulseMillis))
                                    .withStyle(s -> s.withColor(0xAAAAAA)))
                            .forGoggles(tooltip);
                }
            }
        } else {
            Lang.builder("taxblock")
                    .add(Component.translatable(paidThisPeriod ? "taxblock.tooltip.paid" : "taxblock.tooltip.not_paid")
                            .withStyle(s -> s.withColor(paidThisPeriod ? 0x55FF55 : 0xFF5555)))
                    .forGoggles(tooltip);

            long periodEnd = lastCheckTimestamp + PERIOD_LENGTH_MILLIS;
            // Clamped to zero for the gap between the period ending and the server tick that rolls
            // it over.
            long remaining = Math.max(0L, periodEnd - now);
            Lang.builder("taxblock")
                    .add(Component.translatable("taxblock.tooltip.time_left", formatDuration(remaining))
                            .withStyle(s -> s.withColor(0xAAAAAA)))
                    .forGoggles(tooltip);
        }
        return true;
    }

    /**
     * Truncates to whole seconds and shows hours only when non-zero. For example, 3,725,000 ms
     * becomes "01:02:05" and 65,000 ms becomes "01:05"; hours are not wrapped at 24.
     */
    private static String formatDuration(long millis) {
        long totalSeconds = millis / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // These keys must match the ones read in loadAdditional.
        tag.putLong("LastCheckTimestamp", lastCheckTimestamp);
        tag.putBoolean("PaidThisPeriod", paidThisPeriod);
        tag.putBoolean("CurrentlyPowered", currentlyPowered);
        tag.putInt("PendingPenaltyPulses", pendingPenaltyPulses);
        tag.putInt("TicksUntilNextPenaltyPulse", ticksUntilNextPenaltyPulse);
        tag.putBoolean("EmittingPulse", emittingPulse);
        tag.putInt("PulseTicksRemaining", pulseTicksRemaining);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing timestamp falls back to -1 so initialization runs. The other missing keys read
        // as false or 0 through CompoundTag defaults.
        lastCheckTimestamp = tag.contains("LastCheckTimestamp") ? tag.getLong("LastCheckTimestamp") : -1L;
        paidThisPeriod = tag.getBoolean("PaidThisPeriod");
        currentlyPowered = tag.getBoolean("CurrentlyPowered");
        pendingPenaltyPulses = tag.getInt("PendingPenaltyPulses");
        ticksUntilNextPenaltyPulse = tag.getInt("TicksUntilNextPenaltyPulse");
        emittingPulse = tag.getBoolean("EmittingPulse");
        pulseTicksRemaining = tag.getInt("PulseTicksRemaining");
    }
}
