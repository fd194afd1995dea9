// Stand-in for Minecraft's HolderLookup: registry-aware loading and parsing look ids up through it.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface RegistryLookup<T> {
        Optional<Holder.Reference<T>> get(ResourceKey<T> key);
    }

    interface Provider {
        @SuppressWarnings({"unchecked", "rawtypes"})
        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
            // Every provider reads the built-in registries here; the game's providers carry their
            // own.
            Registry<T> registry = (Registry<T>) BuiltInRegistries.get((ResourceKey) registryKey);
            return key -> registry.getOptional(key.location()).map(Holder.Reference::new);
        }
    }
}
