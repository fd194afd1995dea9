/*
 * Each test places the block at 0 64 3, feeds items through its faces and reads the outcome from
 * goggle text, NBT, the /utiliz command, creative tabs, the tooltip and the ponder scene. Where a
 * test needs other values, config writes the TOML file before the run so that those values are
 * loaded.
 */
package com.lantaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LantazaTest {
    static final String PLACE = "place lantaza:lantaza 0 64 3";

    @TempDir
    Path dir;

    /**
     * The whole file is replaced by a single [lantaza] table, so any key not given keeps its
     * default.
     */
    void config(String values) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/lantaza-common.toml"), "[lantaza]\n" + values);
    }

    static long count(String out, String part) {
        return out.lines().filter(l -> l.contains(part)).count();
    }

    @Test
    void modLoadsAndWritesItsConfig() throws Exception {
        // Two diamonds at the default 16 points each give Points:32L.
        String out = Game.play(dir, PLACE, "insert 0 64 3 up minecraft:diamond 2", "nbt 0 64 3");
        assertTrue(out.contains("[Create Lantaza] loaded — v1.1"), out);
        assertTrue(out.contains("left over: nothing"), out);
        assertTrue(out.contains("{id:\"lantaza:lantaza\",x:0,y:64,z:3,Points:32L"), out);
        String toml = Files.readString(dir.resolve("config/lantaza-common.toml"));
        assertTrue(toml.contains("# How many points must accumulate before one reward item is produced.") && toml.contains("points_per_reward = 1000000")
                && toml.contains("reward_item = \"numismatics:spur\"") && toml.contains("# Items not listed use default_points."), toml);
    }

    @Test
    void itemsScorePointsAndPayRewards() throws Exception {
        // 100 points per reward, each paying two emeralds. Diamonds are worth 16 points and every
        // other item 3.
        config("points_per_reward = 100\nreward_item = \"minecraft:emerald\"\nreward_count = 2\ndefault_points = 3\npoint_values = \"minecraft:diamond=16\"\n");
        // Trace: 10 diamonds make 160 points, which pays one reward (2 emeralds) and leaves 60.
        // Then 15 diamonds add 240 to make 300, paying three more rewards (8 emeralds in all) and
        // leaving 0. Five stone add 15.
        String out = Game.play(dir, PLACE, "insert 0 64 3 north minecraft:diamond 10", "goggles 0 64 3", "insert 0 64 3 up minecraft:diamond 15",
                "insert 0 64 3 west minecraft:stone 5", "extract 0 64 3 up", "goggles 0 64 3", "extract 0 64 3 down");
        assertTrue(out.contains("Points: 60 / 100\n    Rewards ready: 2 Emerald"), out);
        assertTrue(out.contains("Points: 15 / 100\n    Rewards ready: 8 Emerald"), out);
        // One reward sound per reward: 1 plus 3.
        assertEquals(4, count(out, "sound lantaza:reward (BLOCKS) at 0 64 3, volume 0.6, pitch 1.0"), out);
        // Extracting from the top yields nothing; rewards come out of the bottom face.
        assertTrue(out.contains("> extract 0 64 3 up\nextract done"), out);
        assertTrue(out.contains("> extract 0 64 3 down\nextracted 8 minecraft:emerald"), out);
    }

    @Test
    void fullSlotKeepsPointsAndRefusesTheWholeStack() throws Exception {
        // The first diamond's 16 points pay one reward of 64 emeralds, which fills the slot and
        // keeps 15 points. The next stack of 3 is then refused whole.
        config("points_per_reward = 1\nreward_item = \"minecraft:emerald\"\nreward_count = 64\n");
        String out = Game.play(dir, PLACE, "insert 0 64 3 up minecraft:diamond 1", "insert 0 64 3 up minecraft:diamond 3", "goggles 0 64 3");
        assertTrue(out.contains("left over: 3 minecraft:diamond"), out);
        assertTrue(out.contains("Points: 15 / 1\n    Rewards ready: 64 Emerald"), out);
    }

    @Test
    void unknownRewardItemKeepsThePoints() throws Exception {
        // The default reward item is not registered in this run, so no reward is made, the 160
        // points stay and no sound plays.
        config("points_per_reward = 100\n");
        String out = Game.play(dir, PLACE, "insert 0 64 3 up minecraft:diamond 10", "goggles 0 64 3");
        assertTrue(out.contains("Points: 160 / 100\n    Rewards ready: 0 numismatics:spur"), out);
        assertFalse(out.contains("sound"), out);
    }

    @Test
    void statusCommandNeedsTheBlockInSight() throws Exception {
        // Three iron ingots at 4 points each give 12. Only the first look produces the status
        // lines; the other three get the failure message.
        String out = Game.play(dir, PLACE, "place lantaza:lantaza 0 64 8", "place minecraft:stone 2 64 2", "insert 0 64 3 up minecraft:iron_ingot 3",
                "look 0 64 3", "/utiliz", "look 0 70 3", "/utiliz", "look 2 64 2", "/utiliz", "look 0 64 8", "/utiliz");
        assertTrue(out.contains("> /utiliz\nsent command /utiliz\nchat: Утилизатор: 12 / 1,000,000 баллов\nchat: Награда: 1× numismatics:spur"), out);
        assertEquals(3, count(out, "chat (failure): Посмотри на блок Утилизатора. Список ценностей: /utiliz list"), out);
    }

    @Test
    void listCommandAndEditedConfigAfterRestart() throws Exception {
        // The first run writes the default file, which is then edited as text.
        Game.play(dir);
        Path file = dir.resolve("config/lantaza-common.toml");
        // The new point_values start with malformed entries and a spaced "minecraft:coal = 2". The
        // list shows Coal = 2, so bad entries are skipped and spaces trimmed. 1250 coal at 2
        // points reaches the 2500 threshold exactly once.
        Files.writeString(file, Files.readString(file).replace("reward_count = 1", "reward_count = 100").replace("1000000", "2500")
                .replace("numismatics:spur", "minecraft:gold_ingot").replace("\"minecraft:iron_ingot=4,", "\"bad,=5,minecraft:coal=x, minecraft:coal = 2 ,"));
        String out = Game.play(dir, "/utiliz list", PLACE, "insert 0 64 3 up minecraft:coal 1250", "extract 0 64 3 down");
        assertTrue(out.contains("chat: === Утилизатор: ценность предметов ===\nchat: Coal = 2 б.\nchat: Gold Ingot = 8 б.\nchat: Diamond = 16 б.\n"
                + "chat: Netherite Ingot = 64 б.\nchat: Emerald = 12 б.\nchat: Прочие предметы: 1 б.\nchat: Порог: 2,500 б. → 1× Gold Ingot"), out);
        assertTrue(out.contains("extracted 1 minecraft:gold_ingot"), out);
    }

    @Test
    void creativeTooltipAndPonder() throws Exception {
        // The block is listed in one tab only, and its ponder scene has three 70-tick texts and
        // one 90-tick text.
        String out = Game.play(dir, "creative create:base", "creative minecraft:redstone_blocks", "tooltip lantaza:lantaza", "ponder lantaza:lantaza");
        assertTrue(out.contains("tab create:base: 1 items\n  lantaza:lantaza (Utilizer)"), out);
        assertTrue(out.contains("tab minecraft:redstone_blocks: 0 items"), out);
        assertTrue(out.contains("> tooltip lantaza:lantaza\nUtilizer\nDestroys the items put into it"), out);
        assertTrue(out.contains("title lantaza: Утилизатор — переработка в награды\n  base plate at 0 0, size 5\n  show base plate"), out);
        assertEquals(3, count(out, "text for 70 ticks (independent): "), out);
        assertTrue(out.contains("text for 90 ticks (independent): /utiliz — баллы блока"), out);
    }

    @Test
    void breakingDropsRewardsAndReloadKeepsState() throws Exception {
        // Two diamonds make 32 points: three rewards of one emerald each, with 2 points kept. Both
        // survive the reload, and the break spawns all three.
        config("points_per_reward = 10\nreward_item = \"minecraft:emerald\"\n");
        String out = Game.play(dir, PLACE, "insert 0 64 3 up minecraft:diamond 2", "reload", "goggles 0 64 3", "break 0 64 3");
        assertTrue(out.contains("Points: 2 / 10\n    Rewards ready: 3 Emerald"), out);
        assertTrue(out.contains("spawned item entity 3 minecraft:emerald at 0.5 64.5 3.5"), out);
    }
}
