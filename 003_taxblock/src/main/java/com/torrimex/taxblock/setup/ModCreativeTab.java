/*
 * Adds the tax timer block item to the vanilla redstone blocks creative tab as tab contents are
 * built.
 */
package com.torrimex.taxblock.setup;

import com.torrimex.taxblock.block.ModBlocks;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public class ModCreativeTab {

    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab, so this check keeps the item out of every other tab.
        if (event.getTabKey() == CreativeModeTabs.REDSTONE_BLOCKS) {
            event.accept(ModBlocks.TAX_TIMER_BLOCK_ITEM.get());
        }
    }
}
