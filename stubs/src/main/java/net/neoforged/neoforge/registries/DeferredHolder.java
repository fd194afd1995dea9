// Stand-in for NeoForge's DeferredHolder: resolves its id in the registry once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the id up anew on each call, while NeoForge binds the holder once and caches it.
        Registry<R> registry = BuiltInRegistries.get(ResourceKey.createRegistryKey(key.registry()));
        if (!registry.containsKey(key.location())) throw new NullPointerException("Registry Object not present: " + key.location());
        return (T) registry.get(key.location());
    }

    public ResourceKey<R> getKey() { return key; }
    public ResourceLocation getId() { return key.location(); }
}
