// Stand-in for Minecraft's ClientPacketListener: the client's side of the connection; commands go to the integrated
// server's dispatcher, or only out when the client has joined another server (server null).
package net.minecraft.client.multiplayer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.neoforged.fml.ModLoader;

public class ClientPacketListener {
    private final Commands server;
    private final CommandSourceStack source;

    public ClientPacketListener(Commands server, CommandSourceStack source) {
        this.server = server;
        this.source = source;
    }

    public void sendCommand(String command) {
        // Runs the command at once on the given dispatcher; Minecraft's sends it to the server as
        // a packet.
        ModLoader.injectHead(this, "sendCommand", command);
        System.out.println("sent command /" + command);
        if (server != null) server.performPrefixedCommand(source, command);
    }
}
