/*
 * Each test places a timer at 0 64 1 and drives it with a redstone block beside it, tick steps and
 * direct NBT writes. It checks goggle text, output signal and saved NBT. back shifts the stored
 * check time into the past so that whole periods appear to have passed, and lastCheck reads that
 * time back from an NBT line.
 */
package com.torrimex.taxblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TaxTimerTest {
    /**
     * One day in milliseconds (86,400,000), the length of one period.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    static final String PLACE = "place taxblock:tax_timer_block 0 64 1";
    static final String POWER = "place minecraft:redstone_block 1 64 1";

    @TempDir
    Path dir;

    /** Sets LastCheckTimestamp the given number of milliseconds back from now. */
    static String back(long millis) {
        // The L suffix writes a long tag. For example, back(DAY + 1000) makes exactly one period
        // elapse at the next tick.
        return "nbt 0 64 1 LastCheckTimestamp " + (System.currentTimeMillis() - millis) + "L";
    }

    static long lastCheck(String nbtLine) {
        // The sign is allowed so that negative stored timestamps can be read back.
        Matcher m = Pattern.compile("LastCheckTimestamp:(-?\\d+)L").matcher(nbtLine);
        assertTrue(m.find(), nbtLine);
        return Long.parseLong(m.group(1));
    }

    @Test
    void modLoadsIntoTheRedstoneTabOnly() throws Exception {
        String out = Game.play(dir, "creative minecraft:redstone_blocks", "creative minecraft:building_blocks", PLACE);
        assertTrue(out.contains("tab minecraft:redstone_blocks: 1 items\n  taxblock:tax_timer_block (Tax Timer)"), out);
        assertTrue(out.contains("tab minecraft:building_blocks: 0 items"), out);
        assertTrue(out.contains("placed taxblock:tax_timer_block at 0 64 1"), out);
    }

    @Test
    void risingEdgePaysAndGogglesShowTimeLeft() throws Exception {
        // The goggles before and after POWER show the rising edge paying. The stone placement is a
        // neighbour change while the input stays high.
        String out = Game.play(dir, PLACE, "goggles 0 64 1", POWER, "goggles 0 64 1",
                // Still powered: another neighbour change is no rising edge, so the cleared flag stays clear.
                "nbt 0 64 1 PaidThisPeriod 0b", "place minecraft:stone 0 65 1", "goggles 0 64 1");
        assertTrue(out.contains("    Tax Timer\n    Not paid for this period\n    Time left: 23:59:"), out);
        assertTrue(out.contains("> " + POWER + "\nplaced minecraft:redstone_block at 1 64 1\n> goggles 0 64 1\n    Tax Timer\n    Paid for this period\n    Time left: 23:59:"), out);
        assertTrue(out.substring(out.lastIndexOf("> goggles")).contains("Not paid for this period\n    Time left: 23:59:"), out);
    }

    @Test
    void unpaidPeriodPulsesTenTicksAndTellsNeighbours() throws Exception {
        // A second timer beside the first is powered by its pulse, so it shows when neighbours were told.
        String out = Game.play(dir, PLACE, "place taxblock:tax_timer_block 0 64 2", back(DAY + 1000),
                "tick", "signal 0 64 1", "nbt 0 64 2", "tick 9", "signal 0 64 1", "tick", "signal 0 64 1", "nbt 0 64 2",
                "goggles 0 64 1");
        // The pulse is lit from game time 1 through 10 and dark at 11, so it lasts 10 ticks.
        assertTrue(out.contains("> tick\ngame time 1\n> signal 0 64 1\nsignal at 0 64 1: 15"), out);
        assertTrue(out.contains("game time 10\n> signal 0 64 1\nsignal at 0 64 1: 15"), out);
        assertTrue(out.contains("game time 11\n> signal 0 64 1\nsignal at 0 64 1: 0"), out);
        // The second timer's NBT shows it was powered by the pulse and paid on that edge, then
        // unpowered once the pulse ended.
        assertTrue(out.contains("PaidThisPeriod:1b,CurrentlyPowered:1b"), out);
        assertTrue(out.contains("PaidThisPeriod:1b,CurrentlyPowered:0b"), out);
        assertTrue(out.contains("Not paid for this period\n    Time left: 23:59:"), out);
    }

    @Test
    void paidPeriodPassesWithoutPulseAndNextStartsUnpaid() throws Exception {
        // The period was paid, so it ends with no pulse and the next one starts unpaid.
        String out = Game.play(dir, PLACE, POWER, back(DAY + 1000), "tick", "signal 0 64 1", "goggles 0 64 1");
        assertTrue(out.contains("signal at 0 64 1: 0"), out);
        assertTrue(out.contains("Not paid for this period\n    Time left: 23:59:"), out);
    }

    @Test
    void missedPeriodsQueuePenaltyPulses() throws Exception {
        // 3.5 days back makes three whole missed periods, and therefore three pending penalty
        // pulses.
        String out = Game.play(dir, PLACE, back(3 * DAY + DAY / 2), "tick", "goggles 0 64 1", "tick", "signal 0 64 1",
                "goggles 0 64 1", "tick 10", "signal 0 64 1", "goggles 0 64 1", "tick 1198", "signal 0 64 1", "tick", "signal 0 64 1");
        assertTrue(out.contains("game time 1\n> goggles 0 64 1\n    Tax Timer\n    Penalty active\n    Pending pulses: 3\n    Next pulse in: 00:00"), out);
        assertTrue(out.contains("game time 2\n> signal 0 64 1\nsignal at 0 64 1: 15\n> goggles 0 64 1\n    Tax Timer\n    Penalty active\n    Emitting a penalty pulse\n    Pending pulses: 2\n"), out);
        // After the first pulse, from time 2 to 11, the next one waits 1200 ticks, shown as 00:59
        // left. Time 1210 is still dark and 1211 is lit.
        assertTrue(out.contains("game time 12\n> signal 0 64 1\nsignal at 0 64 1: 0\n> goggles 0 64 1\n    Tax Timer\n    Penalty active\n    Pending pulses: 2\n    Next pulse in: 00:59"), out);
        assertTrue(out.contains("game time 1210\n> signal 0 64 1\nsignal at 0 64 1: 0"), out);
        assertTrue(out.contains("game time 1211\n> signal 0 64 1\nsignal at 0 64 1: 15"), out);
        // The clock moved forward by the three whole periods only.
        String paid = Game.play(dir, PLACE, POWER, back(3 * DAY + DAY / 2), "tick", "goggles 0 64 1");
        // The payment counts for one of the three missed periods, so only two pulses remain.
        assertTrue(paid.contains("Pending pulses: 2\n"), paid);
    }

    @Test
    void reloadKeepsEveryFieldAndNegativeTimestampRestarts() throws Exception {
        String out = Game.play(dir, PLACE, back(3 * DAY), "tick 2", "nbt 0 64 1", "reload", "nbt 0 64 1");
        // tags[0] comes from the NBT write itself, tags[1] is the state before the reload and
        // tags[2] the state after.
        String[] tags = out.lines().filter(l -> l.startsWith("{")).toArray(String[]::new);
        assertEquals(tags[1], tags[2], out);
        assertTrue(tags[2].contains("PendingPenaltyPulses:2,TicksUntilNextPenaltyPulse:1200,EmittingPulse:1b,PulseTicksRemaining:10"), out);

        // Taken before the runs, so a reset timestamp must be at least this value.
        long before = System.currentTimeMillis();
        // A negative timestamp restarts the clock, both when the entity loads and when it ticks,
        // and clears the paid flag even while the block is powered.
        String onLoad = Game.play(dir, PLACE, POWER, "nbt 0 64 1 LastCheckTimestamp -1L", "reload", "nbt 0 64 1");
        String onTick = Game.play(dir, PLACE, "nbt 0 64 1 LastCheckTimestamp -5L", "tick", "nbt 0 64 1");
        for (String run : new String[] {onLoad, onTick}) {
            String last = run.lines().filter(l -> l.startsWith("{")).reduce((a, b) -> b).orElseThrow();
            assertTrue(lastCheck(last) >= before, run);
            assertTrue(last.contains("PaidThisPeriod:0b"), run);
        }
        assertFalse(onTick.contains("error"), onTick);
    }
}
