/*
 * Holds a nine-slot reward buffer and the last redstone state for one casino block. The block
 * reports signal changes to onRedstone, which rolls a reward from the config definition for this
 * block's CasinoType on each rising edge. The reward is stacked into the buffer, and any overflow
 * spawns as a dropped item above the block. Outside code gets the wrapped output view, while
 * dropList returns the raw contents. The goggle tooltip lists each pool's percentage and item
 * names, and both the buffer and the powered flag persist through NBT.
 */
package kz.torrimex.casino.block;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import java.util.List;

import kz.torrimex.casino.CasinoType;
import kz.torrimex.casino.TorriMexCasino;
import kz.torrimex.casino.config.CasinoConfig;
import kz.torrimex.casino.registry.ModBlockEntities;

import net.createmod.catnip.lang.Lang;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Казино: при подъёме редстоун-сигнала выдаёт награду в буфер на 9 слотов,
 * откуда её можно только забирать; излишек выбрасывается над блоком как item-entity.
 */
public class CasinoBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    public static final int SLOTS = 9;

    /**
     * The raw handler is written only by roll, and outside access goes through the output wrapper.
     */
    private final ItemStackHandler items = new ItemStackHandler(SLOTS);
    private final IItemHandler output = new OutputOnlyHandler(items);
    /**
     * Saved to NBT, so a reload while powered is not treated as a new rising edge.
     */
    private boolean powered = false;

    public CasinoBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CASINO.get(), pos, state);
    }

    public IItemHandler getOutput() {
        return output;
    }

    public CasinoType type() {
        // The cast throws ClassCastException if this block entity sits on a block that is not a
        // CasinoBlock.
        return ((CasinoBlock) getBlockState().getBlock()).type;
    }

    /** Вызывается блоком при изменении редстоун-сигнала (розыгрыш по фронту сигнала). */
    public void onRedstone(boolean now) {
        // Rolls only on a false-to-true change, so a steady signal or a falling edge never rolls.
        if (now && !powered) roll();
        // The block is marked dirty only when the flag actually flips, which is enough for the new
        // state to be saved.
        if (now != powered) {
            powered = now;
            setChanged();
        }
    }

    private void roll() {
        // Client-side calls return early, so rewards are generated only on the server.
        if (level == null || level.isClientSide) return;
        CasinoConfig.Def def = CasinoConfig.get(type().id);
        // An unknown type, or a config that failed to load, gives no reward, but onRedstone still
        // records the new signal state.
        if (def == null) return;
        ItemStack reward = def.roll(level.registryAccess(), level.random);
        if (reward.isEmpty()) return;
        // Складываем в буфер; что не влезло — выбрасываем над блоком.
        ItemStack rem = ItemHandlerHelper.insertItemStacked(items, reward, false);
        // Example: a roll of 20 into a buffer with room for 12 leaves rem at 8. Those 8 spawn 1.1
        // blocks above the block centre with a small upward push.
        if (!rem.isEmpty()) {
            ItemEntity e = new ItemEntity(level,
                    worldPosition.getX() + 0.5, worldPosition.getY() + 1.1, worldPosition.getZ() + 0.5, rem);
            e.setDeltaMovement(0, 0.15, 0);
            level.addFreshEntity(e);
        }
        setChanged();
    }

    public NonNullList<ItemStack> dropList() {
        NonNullList<ItemStack> list = NonNullList.create();
        // Empty stacks are included for unused slots, so the list always has items.getSlots()
        // entries.
        for (int i = 0; i < items.getSlots(); i++) list.add(items.getStackInSlot(i));
        return list;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        CasinoConfig.Def def = CasinoConfig.get(type().id);
        // Returning false adds no goggle info for unknown types or before the level is set.
        if (def == null || level == null) return false;
        HolderLookup.Provider prov = level.registryAccess();
        Lang.builder(TorriMexCasino.MODID)
                .add(Component.literal(def.name)
                        .withStyle(s -> s.withColor(0xFFAA00).withBold(true)))
                .forGoggles(tooltip);
        for (CasinoConfig.Pool pool : def.pools) {
            // Example: pool chances of 3 and 1 give a totalWeight of 4, so 75% and 25%. Rounded
            // values may not sum to 100.
            int pct = (int) Math.round(pool.chance / def.totalWeight() * 100.0);
            Lang.builder(TorriMexCasino.MODID)
                    .add(Component.literal("Шанс " + pct + "%")
                            .withStyle(s -> s.withColor(0xFFD700)))
                    .forGoggles(tooltip);
            StringBuilder names = new StringBuilder();
            // Only entries that parsed successfully are named, and calling this parses the pool on
            // first use if nothing has filled the cache yet.
            for (ItemStack st : pool.parsedStacks(prov)) {
                if (names.length() > 0) names.append(", ");
                names.append(st.getHoverName().getString());
            }
            Lang.builder(TorriMexCasino.MODID)
                    .add(Component.literal(names.toString())
                            .withStyle(s -> s.withColor(0xAAAAAA)))
                    .forGoggles(tooltip);
        }
        return true;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Items", items.serializeNBT(registries));
        tag.putBoolean("Powered", powered);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing Items tag leaves the current buffer unchanged, and a missing Powered tag reads
        // as false.
        if (tag.contains("Items")) items.deserializeNBT(registries, tag.getCompound("Items"));
        powered = tag.getBoolean("Powered");
    }
}
