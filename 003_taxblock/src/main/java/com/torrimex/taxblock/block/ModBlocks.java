/*
 * Sets up the "taxblock" block and item registers and adds one gold-coloured, metal-sounding timer
 * block with a plain block item. The item is built from the block's deferred handle, so the block
 * must be registered before the item can resolve it.
 */
package com.torrimex.taxblock.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("taxblock");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("taxblock");

    /**
     * Hardness 3.0 and blast resistance 6.0. The block drops only when mined with a correct tool,
     * and the spawn predicate always returns false, so no mob can spawn on it.
     */
    public static final DeferredBlock<Block> TAX_TIMER_BLOCK = BLOCKS.register(
            "tax_timer_block",
            () -> new TaxTimerBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.GOLD)
                    .requiresCorrectToolForDrops()
                    .strength(3.0F, 6.0F)
                    .sound(SoundType.METAL)
                    .isValidSpawn((s, l, p, e) -> false)
            )
    );

    /**
     * Uses the same registry name as the block, so the item id and block id match.
     */
    public static final DeferredItem<BlockItem> TAX_TIMER_BLOCK_ITEM = ITEMS.registerSimpleBlockItem(
            "tax_timer_block",
            TAX_TIMER_BLOCK
    );
}
