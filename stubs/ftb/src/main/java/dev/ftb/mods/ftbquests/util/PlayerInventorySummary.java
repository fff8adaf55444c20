// Stand-in for FTB Quests' PlayerInventorySummary: the player's non-empty stacks, as a list and by item, built once per detection pass.
package dev.ftb.mods.ftbquests.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PlayerInventorySummary {
    private static final List<ItemStack> nonEmptyStacks = new ArrayList<>();
    private static final Map<Item, List<ItemStack>> stacksByItem = new HashMap<>();

    public static void build(ServerPlayer player) {
        nonEmptyStacks.clear();
        stacksByItem.clear();
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack.isEmpty()) continue;
            nonEmptyStacks.add(stack);
            stacksByItem.computeIfAbsent(stack.getItem(), k -> new ArrayList<>()).add(stack);
        }
    }

    /** How many of item the summary holds among the stacks matcher accepts. */
    public static long countMatching(Item item, Predicate<ItemStack> matcher) {
        return stacksByItem.getOrDefault(item, List.of()).stream().filter(matcher).mapToLong(ItemStack::getCount).sum();
    }
}
