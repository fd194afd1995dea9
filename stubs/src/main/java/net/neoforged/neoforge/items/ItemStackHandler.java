// Stand-in for NeoForge's ItemStackHandler: a fixed row of stacks, each held to its slot limit and the item's
// own stack size.
package net.neoforged.neoforge.items;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected NonNullList<ItemStack> stacks = NonNullList.create();

    public ItemStackHandler(int size) {
        for (int i = 0; i < size; i++) stacks.add(ItemStack.EMPTY);
    }

    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public int getSlotLimit(int slot) { return 64; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack held = stacks.get(slot);
        if (!isItemValid(slot, stack) || !held.isEmpty() && !ItemStack.isSameItemSameComponents(held, stack)) return stack;
        int room = Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - held.getCount();
        int moved = Math.max(0, Math.min(room, stack.getCount()));
        if (moved == 0) return stack;
        if (!simulate) {
            stacks.set(slot, stack.copyWithCount(held.getCount() + moved));
            onContentsChanged(slot);
        }
        return stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack held = stacks.get(slot);
        int moved = Math.min(amount, held.getCount());
        if (moved <= 0) return ItemStack.EMPTY;
        if (!simulate) {
            stacks.set(slot, held.getCount() == moved ? ItemStack.EMPTY : held.copyWithCount(held.getCount() - moved));
            onContentsChanged(slot);
        }
        return held.copyWithCount(moved);
    }

    protected void onContentsChanged(int slot) {
    }

    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).isEmpty()) continue;
            CompoundTag item = (CompoundTag) stacks.get(i).save(registries);
            item.putInt("Slot", i);
            items.add(item);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        tag.putInt("Size", stacks.size());
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        // The saved Size is ignored and the current slot count kept, unlike NeoForge, which
        // resizes to Size first and calls onLoad afterwards; here an entry whose Slot falls
        // outside the count is dropped.
        for (int i = 0; i < stacks.size(); i++) stacks.set(i, ItemStack.EMPTY);
        for (Tag t : tag.getList("Items", Tag.TAG_COMPOUND)) {
            CompoundTag item = (CompoundTag) t;
            int slot = item.getInt("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.parseOptional(registries, item));
        }
    }
}
