// Stand-in for NeoForge's IItemHandler: slots of item stacks that can be read, inserted into and extracted from.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Returns what did not fit. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Returns what was (or, simulating, would be) taken. */
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
