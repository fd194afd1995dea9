/*
 * Declares the mod's server-side settings and turns the point-values text into a lookup map. A
 * static block builds every setting in a single "lantaza" section and then freezes them into SPEC.
 * Callers use pointsFor to get an item's point value: listed items get their configured value, and
 * all others fall back to default_points. POINTS_PER_REWARD, REWARD_ITEM and REWARD_COUNT are only
 * declared here and are read elsewhere.
 */
package com.lantaza.config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public class LantazaConfig {

    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // How many point-units needed to produce one reward
    public static final ModConfigSpec.LongValue POINTS_PER_REWARD;

    // Default points granted for any item not listed in point_values
    public static final ModConfigSpec.IntValue DEFAULT_POINTS;

    // Reward item registry ID
    public static final ModConfigSpec.ConfigValue<String> REWARD_ITEM;

    // How many reward items produced per threshold reached
    public static final ModConfigSpec.IntValue REWARD_COUNT;

    // Raw point-values string: "minecraft:iron_ingot=4,minecraft:diamond=16,..."
    public static final ModConfigSpec.ConfigValue<String> POINT_VALUES_RAW;

    static {
        // Every key defined between this push and the pop below lands under the "lantaza" section,
        // so the push and the pop must stay paired.
        BUILDER.push("lantaza");

        // The lower bound of 1 means the reward threshold can never be zero.
        POINTS_PER_REWARD = BUILDER
                .comment("How many points must accumulate before one reward item is produced.")
                .defineInRange("points_per_reward", 1_000_000L, 1L, Long.MAX_VALUE);

        DEFAULT_POINTS = BUILDER
                .comment("Points awarded for any item not listed in point_values.")
                .defineInRange("default_points", 1, 1, Integer.MAX_VALUE);

        REWARD_ITEM = BUILDER
                .comment("Registry name of the reward item.")
                .define("reward_item", "numismatics:spur");

        REWARD_COUNT = BUILDER
                .comment("Number of reward items produced each time the threshold is reached.")
                .defineInRange("reward_count", 1, 1, 64);

        POINT_VALUES_RAW = BUILDER
                .comment(
                        "Per-item point overrides: comma-separated list of 'modid:item=points'.",
                        "Example: \"minecraft:iron_ingot=4,minecraft:diamond=16,minecraft:netherite_ingot=64\"",
                        "Items not listed use default_points."
                )
                .define("point_values",
                        "minecraft:iron_ingot=4,"
                        + "minecraft:gold_ingot=8,"
                        + "minecraft:diamond=16,"
                        + "minecraft:netherite_ingot=64,"
                        + "minecraft:emerald=12"
                );

        BUILDER.pop();
        // The spec is built only after every define call, so a setting added after this line would
        // not be part of SPEC.
        SPEC = BUILDER.build();
    }

    public static final ModConfigSpec SPEC;

    // ── Helpers ─────────────────────────────────────────────────────────────

    /** Parse POINT_VALUES_RAW into an ordered map; malformed entries are skipped */
    public static Map<String, Integer> getPointValues() {
        String raw = POINT_VALUES_RAW.get();
        Map<String, Integer> map = new LinkedHashMap<>();
        // A blank string gives an empty map, so every item then falls back to DEFAULT_POINTS.
        if (raw == null || raw.isBlank()) return map;
        for (String entry : raw.split(",")) {
            entry = entry.trim();
            // lastIndexOf means "a=b=3" gives key "a=b" and value 3. For "minecraft:diamond=16"
            // the '=' sits at index 17, which gives key "minecraft:diamond" and value 16.
            int eq = entry.lastIndexOf('=');
            // Skips entries with no '=' (-1) and entries that start with '=' (0), since neither
            // has a key.
            if (eq < 1) continue;
            String key = entry.substring(0, eq).trim();
            String val = entry.substring(eq + 1).trim();
            try {
                // A repeated key keeps its last value. A value that is not a whole number, such as
                // "x", throws and is skipped without an error.
                map.put(key, Integer.parseInt(val));
            } catch (NumberFormatException ignored) {}
        }
        return map;
    }

    /** Get point value for a given registry id, falling back to DEFAULT_POINTS */
    public static int pointsFor(String itemId) {
        // Parses the raw string again on every call. With the defaults, "minecraft:diamond" gives
        // 16 and an unlisted "minecraft:stone" gives 1.
        return getPointValues().getOrDefault(itemId, DEFAULT_POINTS.get());
    }
}
