// Stand-in for Minecraft's EditBox: a text field; typing goes into the focused one.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String getValue() { return value; }
    /**
     * Keeps any length; Minecraft's EditBox truncates to its max length, 32 unless changed.
     */
    public void setValue(String value) { this.value = value; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawn.set(graphics.drawn.size() - 1, graphics.drawn.get(graphics.drawn.size() - 1) + ": \"" + value + "\"");
    }
}
