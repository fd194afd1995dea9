/*
 * Shows the stored auto-login entries as a selectable list where the user can add, delete and edit
 * them. The constructor reads the list from AutoLoginMod.DATA_CONFIG.getAll() once; init builds a
 * ConfigListWidget of ConfigEntry rows, one per ConfigData, and the Add New and Delete buttons
 * change both that list and the widget. Delete also removes the entry from DATA_CONFIG by server
 * address. A double-click on a row opens ConfigEditScreen, whose callback stores the edited entry
 * under its new address.
 */
package net.valvilor.screen;

import java.util.List;

import net.valvilor.AutoLoginMod;
import net.valvilor.config.ConfigData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigListScreen extends Screen {
    final Screen parent;
    private ConfigListWidget configList;
    private final List<ConfigData> configs;

    public ConfigListScreen(Screen parent) {
        super(Component.nullToEmpty("AutoLogin Configurations"));
        this.parent = parent;
        // Kept for the screen's lifetime, so when init runs again and rebuilds the widget, entries
        // added with Add New are still listed.
        this.configs = AutoLoginMod.DATA_CONFIG.getAll();
    }

    @Override
    protected void init() {
        // The list spans the whole screen from y = 40 down, with 20-pixel rows (see the
        // constructor below).
        this.configList = new ConfigListWidget(this.minecraft, this.width, this.height, 40);
        for (ConfigData config : configs) {
            this.configList.addEntryPublic(new ConfigEntry(config));
        }
        this.addRenderableWidget(this.configList);

        this.addRenderableWidget(Button.builder(Component.nullToEmpty("Add New"), btn -> {
            ConfigData newConfig = new ConfigData();
            // Add New does not call DATA_CONFIG.set; the blank entry is written there only when
            // its edit callback runs.
            configs.add(newConfig);
            this.configList.addEntryPublic(new ConfigEntry(newConfig));
        }).pos(this.width / 2 - 100, this.height - 30).size(95, 20).build());

        this.addRenderableWidget(Button.builder(Component.nullToEmpty("Delete Selected"), btn -> {
            ConfigEntry selected = this.configList.getSelected();
            if (selected != null) {
                configs.remove(selected.config);
                this.configList.removeEntry(selected);
                // DATA_CONFIG is keyed by server address, so the entry's current serverAddress is
                // used as the key.
                AutoLoginMod.DATA_CONFIG.remove(selected.config.serverAddress);
            }
        }).pos(this.width / 2 + 5, this.height - 30).size(95, 20).build());

        this.addRenderableWidget(Button.builder(Component.nullToEmpty("Back"), btn -> this.minecraft.setScreen(parent))
                .pos(10, this.height - 30).size(70, 20).build());
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        // super.render paints the background, then the list and the buttons over it, in the order
        // they were added; the title goes on top.
        super.render(context, mouseX, mouseY, delta);
        context.drawCenteredString(this.font, this.getTitle(), this.width / 2, 15, 0xFFFFFF);
    }

    public static class ConfigListWidget extends ObjectSelectionList<ConfigEntry> {
        public ConfigListWidget(Minecraft client, int width, int height, int top) {
            super(client, width, height, top, 20);
        }

        /**
         * Gives the enclosing screen's button callbacks access to the inherited addEntry.
         */
        public void addEntryPublic(ConfigEntry entry) {
            super.addEntry(entry);
        }

        @Override
        public boolean removeEntry(ConfigEntry entry) {
            return super.removeEntry(entry);
        }
    }

    public static class ConfigEntry extends ObjectSelectionList.Entry<ConfigEntry> {
        private final ConfigData config;

        public ConfigEntry(ConfigData config) {
            this.config = config;
        }

        @Override
        public void render(GuiGraphics context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            Minecraft client = Minecraft.getInstance();

            context.drawString(client.font, "User: " + config.username, x, y + 2, 0xFFFFFF, false);
            // The server text starts 2 pixels after the user text; if "User: bob" is 45 pixels
            // wide, it is drawn at x + 47.
            context.drawString(client.font, "Server: " + config.serverAddress, x + getTextWidth("User: " + config.username) + 2, y + 2, 0xAAAAAA, false);

            String autoLoginText = config.autoLoginEnabled ? "AutoLogin: ON" : "AutoLogin: OFF";
            int color = config.autoLoginEnabled ? 0x55FF55 : 0xFF5555;
            // The status comes 2 pixels after the server text; with widths 45 and 80, it is drawn
            // at x + 129.
            context.drawString(client.font, autoLoginText, x + getTextWidth("User: " + config.username) + getTextWidth("Server: " + config.serverAddress) + 4, y + 2, color, false);
        }

        private int getTextWidth(String text) {
            return Minecraft.getInstance().font.width(text);
        }

        @Override
        public Component getNarration() {
            return Component.empty();
        }

        /**
         * Each row keeps its own time, and it starts at 0, so a row's first click never counts as
         * a double-click.
         */
        private long lastClickTime = 0;

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            long currentTime = System.currentTimeMillis();
            // A second click within 300 ms counts as a double-click and opens the editor
            if (currentTime - lastClickTime < 300) {
                // The callback copies fields into the existing object, so the list and widget keep
                // referring to the same instance, and stores it under its server address.
                Minecraft.getInstance().setScreen(new ConfigEditScreen(config, updated -> {
                    // The old key has to be removed before serverAddress is overwritten; otherwise
                    // the entry would remain stored under its previous address.
                    AutoLoginMod.DATA_CONFIG.remove(config.serverAddress);
                    config.username = updated.username;
                    config.serverAddress = updated.serverAddress;
                    config.autoLoginEnabled = updated.autoLoginEnabled;
                    AutoLoginMod.DATA_CONFIG.set(config.serverAddress, config);
                }));
            }
            // Updated on every click, so three quick clicks open the editor on both the second and
            // the third.
            lastClickTime = currentTime;
            // Taking the click lets the list select this row for Delete Selected.
            return true;
        }
    }
}
