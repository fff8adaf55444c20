// Stand-in for NeoForge's ItemCapability: a capability looked up on item stacks, provided per item.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BiFunction;

public final class ItemCapability<T, C> {
    private final Map<Item, BiFunction<ItemStack, C, T>> providers = new IdentityHashMap<>();

    /** What the game's capability registration does for an item. */
    public void registerItem(Item item, BiFunction<ItemStack, C, T> provider) {
        providers.put(item, provider);
    }

    /** The stack's capability, or null when its item provides none. */
    public T getCapability(ItemStack stack, C context) {
        BiFunction<ItemStack, C, T> provider = stack.isEmpty() ? null : providers.get(stack.getItem());
        return provider == null ? null : provider.apply(stack, context);
    }
}
