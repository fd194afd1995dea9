/*
 * Loads casino definitions from a JSON file in the config directory into a static map keyed by
 * casino id, first copying a bundled default resource there if the file is absent. Each definition
 * has a display name and weighted pools of item strings in command item syntax, each optionally
 * followed by a max count. Pools parse their strings lazily against a registry lookup and cache
 * the results. roll picks a pool by weight, then a parsed entry uniformly, then a count from 1 to
 * that entry's maximum.
 */
package kz.torrimex.casino.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.StringReader;

import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.torrimex.casino.TorriMexCasino;

import net.minecraft.commands.arguments.item.ItemParser;
import net.minecraft.core.HolderLookup;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

/** Конфиг казино: читается из config/mccasino.json; если файла нет,
 *  он копируется из ресурса по умолчанию. */
public final class CasinoConfig {
    private CasinoConfig() {}

    public static final class Pool {
        /**
         * A relative weight, not a percentage, measured against the sum over all pools of the Def.
         */
        public final double chance;
        final List<String> raw = new ArrayList<>();
        /**
         * Parsing happens on the first call and is cached for the pool's lifetime. Entries that
         * fail to parse are dropped from the cache, not retried. The client renderer and the server
         * roll share the pool, so the cache is filled and read under the pool's lock.
         */
        private List<Parsed> cache;

        Pool(double chance) { this.chance = chance; }

        /**
         * The first call's provider decides the cached result, and later calls with a different
         * provider still get that same list.
         */
        synchronized List<Parsed> parsed(HolderLookup.Provider prov) {
            if (cache == null) {
                cache = new ArrayList<>();
                for (String s : raw) {
                    Parsed p = Parsed.parse(prov, s);
                    if (p != null) cache.add(p);
                }
            }
            return cache;
        }

        /**
         * Returns a fresh list on each call, but it holds the cached stack instances themselves,
         * which roll copies and the renderer draws.
         */
        public List<ItemStack> parsedStacks(HolderLookup.Provider prov) {
            List<ItemStack> l = new ArrayList<>();
            for (Parsed p : parsed(prov)) l.add(p.stack);
            return l;
        }
    }

    public static final class Def {
        public final String name;
        public final List<Pool> pools = new ArrayList<>();

        Def(String name) { this.name = name; }

        public double totalWeight() {
            double s = 0;
            for (Pool p : pools) s += p.chance;
            // A zero or negative sum falls back to 1.0, so the percentage and roll maths never
            // divide by zero.
            return s <= 0 ? 1.0 : s;
        }

        public List<ItemStack> allItems(HolderLookup.Provider prov) {
            List<ItemStack> l = new ArrayList<>();
            for (Pool p : pools) l.addAll(p.parsedStacks(prov));
            return l;
        }

        public ItemStack roll(HolderLookup.Provider prov, RandomSource rnd) {
            // Example: with chances 3 and 1, r falls in [0,4). An r of 2.5 drops to -0.5 after the
            // first pool and picks it, while 3.2 goes on to the second pool.
            double r = rnd.nextDouble() * totalWeight();
            // Defaults to the last pool in case floating-point rounding leaves r at or above zero
            // after every subtraction.
            Pool chosen = pools.isEmpty() ? null : pools.get(pools.size() - 1);
            for (Pool p : pools) {
                r -= p.chance;
                if (r < 0) { chosen = p; break; }
            }
            if (chosen == null) return ItemStack.EMPTY;
            List<Parsed> parsed = chosen.parsed(prov);
            if (parsed.isEmpty()) return ItemStack.EMPTY;
            Parsed pick = parsed.get(rnd.nextInt(parsed.size()));
            // nextInt's bound is exclusive, so the count runs from 1 to maxCount; for example, a
            // maxCount of 5 gives 1 to 5.
            int count = 1 + rnd.nextInt(Math.max(1, pick.maxCount));
            ItemStack out = pick.stack.copy();
            out.setCount(count);
            return out;
        }
    }

    record Parsed(ItemStack stack, int maxCount) {
        static Parsed parse(HolderLookup.Provider prov, String raw) {
            try {
                StringReader reader = new StringReader(raw);
                ItemParser.ItemResult res = new ItemParser(prov).parse(reader);
                ItemStack st = new ItemStack(res.item(), 1);
                st.applyComponents(res.components());
                // Any text after the parsed item is read as the max count, so "minecraft:diamond
                // 3" gives 3 and no suffix gives 1.
                String rest = raw.substring(reader.getCursor()).trim();
                int max = rest.isEmpty() ? 1 : Integer.parseInt(rest);
                // Counts below 1 are clamped up to 1.
                return new Parsed(st, Math.max(1, max));
            } catch (Exception e) {
                TorriMexCasino.LOG.warn("[MCCasino] bad item '{}': {}", raw, e.toString());
                return null;
            }
        }
    }

    private static final Map<String, Def> DEFS = new HashMap<>();

    /**
     * Returns null for ids missing from the file, or when loading failed before that entry was
     * added.
     */
    public static Def get(String type) {
        return DEFS.get(type);
    }

    public static void load() {
        Path path = FMLPaths.CONFIGDIR.get().resolve("mccasino.json");
        try {
            if (!Files.exists(path)) {
                try (InputStream in = CasinoConfig.class.getResourceAsStream("/mccasino_default.json")) {
                    // If the resource is missing nothing is copied, and the read below then fails
                    // and is logged.
                    if (in != null) Files.copy(in, path);
                }
            }
            try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                // The map is cleared only after the file parses as a JSON object, so a malformed
                // file keeps the previous definitions, while an error partway through the entries
                // leaves a partial map.
                DEFS.clear();
                for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                    JsonObject o = e.getValue().getAsJsonObject();
                    // Each entry needs a name string and a pools array of objects with chance and
                    // items, and a missing key throws and ends the load.
                    Def def = new Def(o.get("name").getAsString());
                    for (JsonElement pe : o.getAsJsonArray("pools")) {
                        JsonObject po = pe.getAsJsonObject();
                        Pool pool = new Pool(po.get("chance").getAsDouble());
                        for (JsonElement it : po.getAsJsonArray("items")) pool.raw.add(it.getAsString());
                        def.pools.add(pool);
                    }
                    DEFS.put(e.getKey(), def);
                }
            }
            TorriMexCasino.LOG.info("[MCCasino] config loaded: {} casinos", DEFS.size());
        } catch (Exception ex) {
            TorriMexCasino.LOG.error("[MCCasino] config load failed: {}", ex.toString());
        }
    }
}
