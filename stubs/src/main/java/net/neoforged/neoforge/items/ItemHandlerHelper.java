// Stand-in for NeoForge's ItemHandlerHelper.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Slot by slot, as a hopper pushes; returns what was left. */
    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        for (int i = 0; i < dest.getSlots() && !stack.isEmpty(); i++) stack = dest.insertItem(i, stack, simulate);
        return stack;
    }

    /** Tops up stacks of the same item first, then fills empty slots; returns what was left. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
                if (inventory.getStackInSlot(i).isEmpty() == (pass == 1)) stack = inventory.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }
}
