/*
 * Registers CasinoRenderer for the casino block entity type. Because of the annotation, this runs
 * on the mod bus and only on the physical client.
 */
package kz.torrimex.casino.client;

import kz.torrimex.casino.TorriMexCasino;
import kz.torrimex.casino.registry.ModBlockEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Клиентский подписчик шины мода: рендер предмета над казино. */
@EventBusSubscriber(modid = TorriMexCasino.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    /**
     * Only the static handler is used, so the class is never instantiated.
     */
    private ClientSetup() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference serves as the renderer factory, called with the context the
        // event supplies.
        event.registerBlockEntityRenderer(ModBlockEntities.CASINO.get(), CasinoRenderer::new);
    }
}
