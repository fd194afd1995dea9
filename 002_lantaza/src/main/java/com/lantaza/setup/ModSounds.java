/*
 * Declares the mod's single sound event, "lantaza:reward", through a deferred register that must
 * be attached to the mod event bus before it resolves.
 */
package com.lantaza.setup;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "lantaza");

    /**
     * The supplier runs only when the sound registry fires. A variable-range event has no fixed
     * hearing distance.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> REWARD =
            SOUNDS.register("reward", () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("lantaza", "reward")));

    /**
     * Until this is called, REWARD stays unbound and calling get() on it fails.
     */
    public static void register(IEventBus modEventBus) {
        SOUNDS.register(modEventBus);
    }
}
