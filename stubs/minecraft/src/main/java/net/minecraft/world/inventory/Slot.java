// Stand-in for Minecraft's Slot: one slot of a container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    /** The item's own limit: the container's (99) is above every item's in the stand-in. */
    public int getMaxStackSize(ItemStack stack) {
        return stack.getMaxStackSize();
    }

    public boolean allowModification(Player player) {
        return mayPickup(player) && mayPlace(getItem());
    }

    public ItemStack remove(int amount) {
        ItemStack stack = getItem();
        ItemStack taken = stack.split(amount);
        if (stack.isEmpty()) set(ItemStack.EMPTY);
        return taken;
    }

    /** Takes up to min(count, decrement); only whole stacks from a slot that takes nothing back. */
    public ItemStack safeTake(int count, int decrement, Player player) {
        if (!mayPickup(player) || !allowModification(player) && decrement < getItem().getCount()) return ItemStack.EMPTY;
        return remove(Math.min(count, decrement));
    }

    /** Puts up to increment items of the stack in, as far as the slot takes them; returns what is left. */
    public ItemStack safeInsert(ItemStack stack, int increment) {
        ItemStack here = getItem();
        int n = Math.min(Math.min(increment, stack.getCount()), getMaxStackSize(stack) - here.getCount());
        if (stack.isEmpty() || !mayPlace(stack) || n <= 0) return stack;
        if (here.isEmpty()) {
            set(stack.split(n));
        } else if (ItemStack.isSameItemSameComponents(here, stack)) {
            here.grow(stack.split(n).getCount());
            set(here);
        }
        return stack;
    }
}
