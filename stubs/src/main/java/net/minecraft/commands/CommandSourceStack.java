// Stand-in for Minecraft's CommandSourceStack: who runs a command; its messages go to the player's chat.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** Chat shows no formatting codes, so they are left out here. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored; Minecraft's also tells operators when it is true.
        System.out.println("chat: " + message.get().getString().replaceAll("§.", ""));
    }

    public void sendFailure(Component message) {
        System.out.println("chat (failure): " + message.getString().replaceAll("§.", ""));
    }
}
