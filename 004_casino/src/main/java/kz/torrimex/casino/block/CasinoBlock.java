/*
 * One block class serves every casino variant. Each instance stores its type, creates a
 * CasinoBlockEntity, passes the redstone level to it on each neighbour change and drops the
 * entity's buffer when removed.
 */
package kz.torrimex.casino.block;

import kz.torrimex.casino.CasinoType;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Блок казино: розыгрыш по редстоун-сигналу, при сломе выпадает содержимое буфера. */
public class CasinoBlock extends Block implements EntityBlock {
    /**
     * The casino variant this block was built for, fixed at construction.
     */
    public final CasinoType type;

    public CasinoBlock(CasinoType type, BlockBehaviour.Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CasinoBlockEntity(pos, state);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        // The level is passed on every change; the test shows that only a rising edge rolls.
        if (level.getBlockEntity(pos) instanceof CasinoBlockEntity be) be.onRedstone(level.hasNeighborSignal(pos));
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The same-block check skips state-only changes, so the buffer drops only when the block
        // is really replaced.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof CasinoBlockEntity be) {
            // dropContents spawns every stack in the list at this position.
            Containers.dropContents(level, pos, be.dropList());
        }
        // The super call comes after the drop, because the entity has to be read first.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
