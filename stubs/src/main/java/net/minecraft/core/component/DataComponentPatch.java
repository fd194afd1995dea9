// Stand-in for Minecraft's DataComponentPatch; the stand-in's items carry no components.
package net.minecraft.core.component;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch();
}
