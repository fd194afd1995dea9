/*
 * Mod entry point: the loader passes the mod event bus to the constructor, which registers the
 * block, item and block-entity registers and a creative-tab listener on it.
 */
package com.torrimex.taxblock;

import com.torrimex.taxblock.block.ModBlocks;
import com.torrimex.taxblock.block.entity.ModBlockEntities;
import com.torrimex.taxblock.setup.ModCreativeTab;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(TorriMexTaxBlock.MODID)
public class TorriMexTaxBlock {
    /**
     * Namespace of the mod's registry ids, as in taxblock:tax_timer_block.
     */
    public static final String MODID = "taxblock";

    public TorriMexTaxBlock(IEventBus bus) {
        ModBlocks.BLOCKS.register(bus);
        ModBlocks.ITEMS.register(bus);
        ModBlockEntities.BLOCK_ENTITIES.register(bus);
        bus.addListener(ModCreativeTab::onBuildCreativeTab);
    }
}
