// Stand-in for Beyond Dimensions' ItemStackKey: an item with its components, equal regardless of count.
package com.wintercogs.beyonddimensions.api.storage.key.impl;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import net.minecraft.world.item.ItemStack;

public final class ItemStackKey implements IStackKey<ItemStack> {
    private final ItemStack stack;

    public ItemStackKey(ItemStack stack) {
        this.stack = stack.copyWithCount(1);
    }

    public ItemStack getReadOnlyStack() {
        return stack;
    }

    public ItemStack copyStackWithCount(long count) {
        return stack.copyWithCount((int) Math.min(count, Integer.MAX_VALUE));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStackKey k && ItemStack.isSameItemSameComponents(stack, k.stack);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(stack.getItem());
    }

    @Override
    public String toString() {
        return "ItemStackKey[" + stack.getItem() + "]";
    }
}
