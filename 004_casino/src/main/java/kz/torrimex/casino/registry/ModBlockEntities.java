/*
 * Registers a single block entity type under the mccasino namespace that is shared by every casino
 * block and creates CasinoBlockEntity instances; it resolves only once the register has run on the
 * mod event bus.
 */
package kz.torrimex.casino.registry;

import kz.torrimex.casino.block.CasinoBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    private ModBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> BE = DeferredRegister.create(
            Registries.BLOCK_ENTITY_TYPE, "mccasino");

    /**
     * The supplier runs at registration, after blocks are registered, so DeferredBlock::get can
     * resolve every block held in ModBlocks.CASINOS; build(null) supplies no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CasinoBlockEntity>> CASINO =
            BE.register("casino", () -> BlockEntityType.Builder.of(
                    CasinoBlockEntity::new,
                    ModBlocks.CASINOS.values().stream().map(DeferredBlock::get).toArray(Block[]::new)
            ).build(null));
}
