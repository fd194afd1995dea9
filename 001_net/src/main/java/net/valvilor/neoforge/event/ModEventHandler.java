/*
 * Client-side event hooks: every received chat message goes to ChatHandler, and each tick checks
 * the config key.
 */
package net.valvilor.neoforge.event;

import net.valvilor.AutoLoginMod;
import net.valvilor.chat.ChatHandler;
import net.valvilor.screen.AutoLoginConfigScreen;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(
        modid = AutoLoginMod.MOD_ID,
        value = Dist.CLIENT
)
public class ModEventHandler {

    @SubscribeEvent
    public static void onReceiveChat(ClientChatReceivedEvent event) {
        ChatHandler.processChatMessage(event.getMessage());
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post e) {
        // Only in a world; the loop drains every queued press, and each opens a config screen
        // whose parent is the screen then showing, so closing returns there.
        if (Minecraft.getInstance().player != null) {
            while (AutoLoginMod.CONFIG_KEY.consumeClick()) {
                Minecraft.getInstance().setScreen(new AutoLoginConfigScreen(Minecraft.getInstance().screen));
            }
        }
    }
}
