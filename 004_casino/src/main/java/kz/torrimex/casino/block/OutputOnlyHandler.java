/*
 * Wraps the casino buffer for outside access. Reads, slot limits and extraction go straight to the
 * wrapped handler, so they see and change its real contents. Insertion is refused in every slot.
 */
package kz.torrimex.casino.block;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/** Вид буфера наружу: ничего не принимает, только отдаёт. */
public class OutputOnlyHandler implements IItemHandler {
    private final ItemStackHandler items;

    public OutputOnlyHandler(ItemStackHandler items) {
        this.items = items;
    }

    @Override
    public int getSlots() {
        return items.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return items.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Returning the whole stack means none of it was accepted, with or without simulate; the
        // test shows the full stacks left over.
        return stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        // Real removal from the shared buffer unless simulate is true.
        return items.extractItem(slot, amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        return items.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // Reporting no valid items tells automation not to offer any.
        return false;
    }
}
