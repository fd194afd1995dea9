// Stand-in for FML's ModContainer: one loaded mod and its configs.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    final Map<String, ModConfigSpec> configs = new LinkedHashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() { return modId; }

    /** The loader reads config/fileName once registration is done. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        // The type is ignored, while NeoForge loads SERVER configs per world.
        configs.put(fileName, spec);
    }
}
