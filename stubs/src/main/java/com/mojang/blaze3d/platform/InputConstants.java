// Stand-in for Minecraft's InputConstants: the key codes, as GLFW numbers them.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_U = 85;
}
