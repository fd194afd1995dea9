// Stand-in for Minecraft's ClientPacketListener: the client's side of the connection; commands go to the server's dispatcher.
package net.minecraft.client.multiplayer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class ClientPacketListener {
    private final Commands server;
    private final CommandSourceStack source;

    public ClientPacketListener(Commands server, CommandSourceStack source) {
        this.server = server;
        this.source = source;
    }

    public void sendCommand(String command) {
        System.out.println("sent command /" + command);
        server.performPrefixedCommand(source, command);
    }
}
