// Stand-in for Minecraft's client: its player, open screen and current server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    @Nullable
    public Screen screen;
    public final Font font = new Font();
    /** Stand-in: set by the console's connect; null in single player. */
    @Nullable
    public ServerData currentServer;

    public static Minecraft getInstance() { return INSTANCE; }

    @Nullable
    public ServerData getCurrentServer() { return currentServer; }

    /** Screens are laid out on a 427 x 240 GUI (1280 x 720 at scale 3). */
    public void setScreen(@Nullable Screen screen) {
        // The old screen gets no removed() call, unlike Minecraft's.
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
