/*
 * Creates, for each CasinoType, a metal casino block and a plain block item under the mccasino
 * namespace, and records each block holder in CASINOS so other registrations can find blocks by
 * type. The static initializer fills both registers and the map when the class first loads.
 */
package kz.torrimex.casino.registry;

import java.util.EnumMap;
import java.util.Map;

import kz.torrimex.casino.CasinoType;
import kz.torrimex.casino.block.CasinoBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("mccasino");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mccasino");

    /**
     * EnumMap iterates in enum declaration order and is filled only by the static block below.
     */
    public static final Map<CasinoType, DeferredBlock<CasinoBlock>> CASINOS = new EnumMap<>(CasinoType.class);

    // One casino block and matching block item per casino type
    static {
        for (CasinoType t : CasinoType.values()) {
            // The name is the type's id plus "_casino", e.g. id "slots" gives "slots_casino"; each
            // lambda captures its own t, so every supplier builds the block for its own type.
            DeferredBlock<CasinoBlock> block = BLOCKS.register(
                t.id + "_casino",
                () -> new CasinoBlock(t,
                        BlockBehaviour.Properties.of()
                                .strength(3.0f, 6.0f)
                                .requiresCorrectToolForDrops()
                                .sound(SoundType.METAL))
            );
            CASINOS.put(t, block);
            // The item reuses the block's name, so two types with the same id would clash at
            // registration.
            ITEMS.registerSimpleBlockItem(t.id + "_casino", block);
        }
    }
}
