// Stand-in for Minecraft's HolderLookup: what registry-aware loading and parsing look ids up in.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
