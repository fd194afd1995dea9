// Stand-in for Minecraft's Style: colour and boldness of a text component.
package net.minecraft.network.chat;

public class Style {
    public static final Style EMPTY = new Style(null, false);
    private final Integer color;
    private final boolean bold;

    private Style(Integer color, boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public Style withColor(int rgb) { return new Style(rgb, bold); }
    public Style withBold(Boolean bold) { return new Style(color, bold); }
}
