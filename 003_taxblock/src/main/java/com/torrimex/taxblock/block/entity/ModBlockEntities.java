/*
 * Registers the block entity type that pairs TaxTimerBlockEntity with the timer block. The block
 * is fetched inside the supplier, so it is only resolved when this registry fires, after blocks
 * exist.
 */
package com.torrimex.taxblock.block.entity;

import com.torrimex.taxblock.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "taxblock");

    /**
     * Passing null to build means the type has no data-fixer type attached.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TaxTimerBlockEntity>> TAX_TIMER_BE =
            BLOCK_ENTITIES.register(
                    "tax_timer_block_entity",
                    () -> BlockEntityType.Builder.of(TaxTimerBlockEntity::new,
                            ModBlocks.TAX_TIMER_BLOCK.get()).build(null)
            );
}
