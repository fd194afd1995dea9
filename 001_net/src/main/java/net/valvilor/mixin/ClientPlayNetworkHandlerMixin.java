/*
 * Hooks the start of the client's sendCommand so each command passed to it, including those this
 * mod sends, reaches ChatHandler.processCommand before it goes out.
 */
package net.valvilor.mixin;

import net.valvilor.chat.ChatHandler;
import net.minecraft.client.multiplayer.ClientPacketListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public class ClientPlayNetworkHandlerMixin {

    @Inject(method = "sendCommand(Ljava/lang/String;)V", at = @At("HEAD"))
    public void onSendChatCommand(String command, CallbackInfo ci) {
        ChatHandler.processCommand(command);
    }
}
