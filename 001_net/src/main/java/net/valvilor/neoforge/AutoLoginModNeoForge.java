/*
 * Entry point the loader constructs for this mod id; the constructor seeds default settings. The
 * nested subscriber, on the mod bus and client side only, registers the config key so it appears
 * in the controls.
 */
package net.valvilor.neoforge;

import net.valvilor.AutoLoginMod;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@Mod(value = AutoLoginMod.MOD_ID)
public final class AutoLoginModNeoForge {
    public AutoLoginModNeoForge() {
        AutoLoginMod.init();
    }

    @EventBusSubscriber(value = Dist.CLIENT,
            modid = AutoLoginMod.MOD_ID,
            bus = EventBusSubscriber.Bus.MOD)
    class KeyMappingEventHandler {
        @SubscribeEvent
        public static void registerKeyBinding(RegisterKeyMappingsEvent e) {
            e.register(AutoLoginMod.CONFIG_KEY);
        }
    }
}
