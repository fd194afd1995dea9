/*
 * Entry point the mod loader builds with the mod event bus and container. It registers content,
 * sounds, capability and creative-tab listeners, then the common config that the block entity and
 * commands read for points, threshold and reward.
 */
package com.lantaza;

import com.mojang.logging.LogUtils;
import com.lantaza.config.LantazaConfig;
import com.lantaza.setup.ModCreativeTab;
import com.lantaza.setup.ModSounds;
import com.lantaza.setup.Registration;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * Create Lantaza — дополнение для мода Create.
 *
 * Добавляет Утилизатор — машину, которая набирает
 * баллы за каждый вставленный предмет и создаёт награды.
 */
@Mod(Lantaza.MODID)
public class Lantaza {

    public static final String MODID = "lantaza";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Lantaza(IEventBus modEventBus, ModContainer modContainer) {
        Registration.register(modEventBus);
        ModSounds.register(modEventBus);
        modEventBus.addListener(Registration::registerCapabilities);
        modEventBus.addListener(ModCreativeTab::onBuildCreativeTab);
        // Values such as POINTS_PER_REWARD and REWARD_ITEM are read from this config at use time.
        modContainer.registerConfig(ModConfig.Type.COMMON, LantazaConfig.SPEC, "lantaza-common.toml");
        LOGGER.info("[Create Lantaza] loaded — v1.1");
    }
}
