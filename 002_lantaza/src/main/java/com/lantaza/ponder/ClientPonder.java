/*
 * On the client only, adds the lantaza ponder plugin when client setup runs.
 */
package com.lantaza.ponder;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "lantaza", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientPonder {

    private ClientPonder() {}

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork runs the registration later on the main thread instead of on the parallel
        // setup thread.
        event.enqueueWork(() -> PonderIndex.addPlugin(new LantazaPonderPlugin()));
    }
}
