// Stand-in for Minecraft's RegistryAccess: the level's registries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
}
