package com.lantaza.setup;

import com.simibubi.create.AllCreativeModeTabs;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public class ModCreativeTab {

    @SubscribeEvent
    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Adds the lantaza only to Create's base tab; every other tab is left untouched.
        if (event.getTabKey() == AllCreativeModeTabs.BASE_CREATIVE_TAB.getKey()) {
            event.accept(Registration.LANTAZA_ITEM.get());
        }
    }
}
