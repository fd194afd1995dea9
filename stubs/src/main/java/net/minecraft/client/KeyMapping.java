// Stand-in for Minecraft's KeyMapping: counts the presses of its key once registered.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<Integer, KeyMapping> REGISTERED = new HashMap<>();
    private final String name;
    private final int key;
    private boolean isDown;
    private int clickCount;

    /**
     * The category is dropped; Minecraft's KeyMapping keeps it and registers itself when
     * constructed.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
    }

    public String getName() { return name; }

    /** Stand-in for the key's entry in the options. */
    public static void register(KeyMapping mapping) { REGISTERED.put(mapping.key, mapping); }

    public static void click(int keyCode) {
        KeyMapping m = REGISTERED.get(keyCode);
        if (m != null) m.clickCount++;
    }

    public static void set(int keyCode, boolean down) {
        KeyMapping m = REGISTERED.get(keyCode);
        if (m != null) m.isDown = down;
    }

    public boolean isDown() { return isDown; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
