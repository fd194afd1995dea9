/*
 * Each test runs a scripted session with a casino at 0 64 0, most of them after coal writes a
 * config with a single coal casino. Rising redstone edges roll pool items into a 9-slot buffer.
 * The tests check NBT lines (gathered by buffers), spawned items, hopper-style extraction, goggle
 * text, renderer draws and how the config is loaded.
 */
package kz.torrimex.casino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CasinoTest {
    static final String PLACE = "place mccasino:coal_casino 0 64 0";
    static final String POWER = "place minecraft:redstone_block 1 64 0";
    static final String UNPOWER = "break 1 64 0";

    @TempDir
    Path dir;

    /** Writes config/mccasino.json with a coal casino of the given pools. */
    void coal(String pools) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // Replaces the whole config, so only the coal casino is defined.
        Files.writeString(dir.resolve("config/mccasino.json"), "{\"coal\": {\"name\": \"Coal\", \"pools\": [" + pools + "]}}");
    }

    static List<String> buffers(String out) {
        return out.lines().filter(l -> l.startsWith("{id:\"mccasino:casino\"")).toList();
    }

    @Test
    void modLoadsAndWritesTheDefaultConfigOnce() throws Exception {
        // Five variants are placed, but only the first and last are dumped to NBT, which is what
        // buffers counts.
        String out = Game.play(dir, "place mccasino:coal_casino 0 64 0", "place mccasino:iron_casino 0 64 1", "place mccasino:gold_casino 0 64 2",
                "place mccasino:emerald_casino 0 64 3", "place mccasino:diamond_casino 0 64 4", "nbt 0 64 0", "nbt 0 64 4");
        assertTrue(out.contains("[MCCasino] config loaded: 5 casinos"), out);
        assertEquals(5, out.lines().filter(l -> l.startsWith("placed mccasino:")).count(), out);
        assertEquals(2, buffers(out).size(), out);
        // With no config present, the default resource is written out unchanged.
        try (var in = CasinoTest.class.getResourceAsStream("/mccasino_default.json")) {
            assertEquals(new String(in.readAllBytes()), Files.readString(dir.resolve("config/mccasino.json")));
        }
        // A config that already exists is loaded as is and not overwritten.
        coal("{\"chance\": 1, \"items\": [\"minecraft:coal\"]}");
        String mine = Files.readString(dir.resolve("config/mccasino.json"));
        assertTrue(Game.play(dir).contains("config loaded: 1 casinos"));
        assertEquals(mine, Files.readString(dir.resolve("config/mccasino.json")));
    }

    @Test
    void risingEdgeRollsOnceByWeight() throws Exception {
        // A pool with chance 0 is never picked, so every roll takes the emerald pool. The check
        // accepts a count from 1 to 3.
        coal("{\"chance\": 0, \"items\": [\"minecraft:diamond 5\"]}, {\"chance\": 2, \"items\": [\"minecraft:emerald 3\"]}");
        String out = Game.play(dir, PLACE, POWER, "nbt 0 64 0", "place minecraft:stone 0 65 0", "nbt 0 64 0", UNPOWER, "nbt 0 64 0");
        List<String> tags = buffers(out);
        Matcher m = Pattern.compile("Items:\\[\\{id:\"minecraft:emerald\",count:([1-3]),Slot:0}]").matcher(tags.get(0));
        assertTrue(m.find(), out);
        assertEquals(tags.get(0), tags.get(1), out);
        // The neighbour change while still powered adds nothing; unpowering only flips the Powered
        // flag.
        assertEquals(tags.get(0).replace("Powered:1b", "Powered:0b"), tags.get(2), out);
    }

    @Test
    void whatDoesNotFitDropsAboveTheBlock() throws Exception {
        // Each of the 40 rising edges yields 64 diamonds. The 9 slots fill after 9 rolls, and
        // later rolls spawn above the block at y 65.1 with an upward speed of 0.15.
        coal("{\"chance\": 1, \"items\": [\"minecraft:diamond 64\"]}");
        List<String> actions = new ArrayList<>(List.of(PLACE));
        for (int i = 0; i < 40; i++) actions.addAll(List.of(POWER, UNPOWER));
        actions.add("nbt 0 64 0");
        String out = Game.play(dir, actions.toArray(String[]::new));
        assertTrue(out.contains("{id:\"minecraft:diamond\",count:64,Slot:8}"), out);
        assertTrue(Pattern.compile("spawned item entity \\d+ minecraft:diamond at 0.5 65.1 0.5 moving 0.0 0.15 0.0").matcher(out).find(), out);
    }

    @Test
    void hopperBelowPullsRewardsAndNothingGoesIn() throws Exception {
        coal("{\"chance\": 1, \"items\": [\"minecraft:gold_ingot\"]}");
        // Inserts from every face are refused; extraction from below takes the single gold ingot,
        // and the second call finds nothing.
        String out = Game.play(dir, PLACE, POWER, "insert 0 64 0 up minecraft:coal 5", "insert 0 64 0 down minecraft:gold_ingot 5",
                "insert 0 64 0 west minecraft:coal 1", "extract 0 64 0 down", "extract 0 64 0 down", "nbt 0 64 0");
        assertTrue(out.contains("left over: 5 minecraft:coal\n") && out.contains("left over: 5 minecraft:gold_ingot\n")
                && out.contains("left over: 1 minecraft:coal\n"), out);
        assertTrue(out.contains("> extract 0 64 0 down\nextracted 1 minecraft:gold_ingot\nextract done\n> extract 0 64 0 down\nextract done"), out);
        assertTrue(out.contains("Items:{Items:[],Size:9}"), out);
    }

    @Test
    void breakingDropsTheBuffer() throws Exception {
        coal("{\"chance\": 1, \"items\": [\"minecraft:gold_ingot\"]}");
        // Two rising edges put 2 gold ingots in the buffer, and the break spawns both at the block
        // centre.
        String out = Game.play(dir, PLACE, POWER, UNPOWER, POWER, "break 0 64 0");
        assertTrue(out.contains("spawned item entity 2 minecraft:gold_ingot at 0.5 64.5 0.5"), out);
    }

    @Test
    void gogglesShowNameSharesAndItems() throws Exception {
        String out = Game.play(dir, "place mccasino:diamond_casino 0 64 0", "goggles 0 64 0");
        assertTrue(out.contains("    Алмазное казино\n    Шанс 90%\n    Diamond, Emerald\n    Шанс 10%\n    Netherite Ingot"), out);
    }

    @Test
    void rendererShowsTheNextItemEvery45Ticks() throws Exception {
        // Trace: the diamond casino has three items shown 45 ticks each. At tick 0 and tick 44,
        // even with partial tick 0.9, it shows diamond; at tick 45 emerald; at tick 135 (3×45) the
        // cycle is back to diamond.
        String out = Game.play(dir, "place mccasino:diamond_casino 0 64 0", "render 0 64 0", "tick 44", "render 0 64 0 0.9",
                "tick", "render 0 64 0", "tick 90", "render 0 64 0");
        // Strips the position so that only the drawn item is compared.
        List<String> drawn = out.lines().filter(l -> l.startsWith("draws")).map(l -> l.substring(0, l.indexOf(" at "))).toList();
        assertEquals(List.of("draws 1 minecraft:diamond (GROUND)", "draws 1 minecraft:diamond (GROUND)",
                "draws 1 minecraft:emerald (GROUND)", "draws 1 minecraft:diamond (GROUND)"), drawn, out);
        assertTrue(out.contains("at 0.50 1.35 0.50, scale 0.60"), out);
    }

    @Test
    void editedConfigIsUsedAfterRestartAndBadEntriesAreSkipped() throws Exception {
        Game.play(dir);
        Path file = dir.resolve("config/mccasino.json");
        // One valid entry is swapped for an unknown item, a non-numeric count and a valid emerald
        // entry; the two bad ones are logged and skipped.
        Files.writeString(file, Files.readString(file).replace("\"minecraft:coal 8\"", "\"minecraft:nope 2\", \"minecraft:gold_ingot x\", \"minecraft:emerald 2\""));
        String out = Game.play(dir, PLACE, "goggles 0 64 0");
        assertTrue(out.contains("    Шанс 75%\n    Emerald\n    Шанс 25%\n    Iron Ingot"), out);
        assertTrue(out.contains("[MCCasino] bad item 'minecraft:nope 2'"), out);
        assertTrue(out.contains("[MCCasino] bad item 'minecraft:gold_ingot x'"), out);
    }

    @Test
    void reloadKeepsBufferAndPoweredFlag() throws Exception {
        coal("{\"chance\": 1, \"items\": [\"minecraft:gold_ingot\"]}");
        // After the reload, the neighbour change finds Powered already set, so nothing is rolled
        // and the two NBT lines match.
        String out = Game.play(dir, PLACE, POWER, "nbt 0 64 0", "reload", "place minecraft:stone 0 65 0", "nbt 0 64 0");
        List<String> tags = buffers(out);
        assertTrue(tags.get(0).contains("count:1,Slot:0}],Size:9},Powered:1b"), out);
        assertEquals(tags.get(0), tags.get(1), out);
        assertFalse(out.contains("error"), out);
    }
}
