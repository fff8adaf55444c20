package com.example.l2curiospagefix;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Placeholder slot that discards every item it is offered and refuses every pickup.
 * Returned whenever a slot index can't be resolved to a real slot instead of letting
 * the index blow up.
 */
public final class DiscardSlot extends Slot {

    public static final DiscardSlot INSTANCE = new DiscardSlot();

    private DiscardSlot() {
        // The one-slot container only gives Slot a valid index 0. getItem and set are overridden,
        // so it is never read or written.
        super(new SimpleContainer(1), 0, 0, 0);
    }

    @Override
    public ItemStack getItem() {
        return ItemStack.EMPTY;
    }

    /**
     * Intentionally empty: whatever is placed here is dropped.
     */
    @Override
    public void set(ItemStack stack) {
    }

    @Override
    public boolean mayPickup(Player player) {
        return false;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }
}
