/*
 * Mod entry point that attaches the block, item and block-entity registers to the mod bus and
 * loads the casino config during common setup. It also exposes each casino block entity's output
 * view as an item-handler capability.
 */
package kz.torrimex.casino;

import com.mojang.logging.LogUtils;

import kz.torrimex.casino.config.CasinoConfig;
import kz.torrimex.casino.registry.ModBlockEntities;
import kz.torrimex.casino.registry.ModBlocks;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.slf4j.Logger;

@Mod(TorriMexCasino.MODID)
public class TorriMexCasino {
    public static final String MODID = "mccasino";
    public static final Logger LOG = LogUtils.getLogger();

    public TorriMexCasino(IEventBus bus) {
        // Deferred registers are attached here in the constructor, before the registration events
        // they listen for are fired.
        ModBlocks.BLOCKS.register(bus);
        ModBlocks.ITEMS.register(bus);
        ModBlockEntities.BE.register(bus);
        // enqueueWork runs CasinoConfig.load on the main thread after parallel setup, since load
        // clears and refills a shared plain HashMap.
        bus.addListener((FMLCommonSetupEvent e) -> e.enqueueWork(CasinoConfig::load));
        // Hoppers see only the output view of the buffer, from every side.
        bus.addListener((RegisterCapabilitiesEvent e) -> e.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK, ModBlockEntities.CASINO.get(), (be, side) -> be.getOutput()));
        LOG.info("[MCCasino] loaded");
    }
}
