// Stand-in for SOLCarrot's FoodList: the food items each player has eaten.
package com.cazsius.solcarrot.tracking;

import com.cazsius.solcarrot.api.FoodCapability;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class FoodList implements FoodCapability {
    /**
     * Lists live in memory per Player object and are never saved, unlike SOLCarrot's.
     */
    private static final Map<Player, FoodList> LISTS = new WeakHashMap<>();
    private final Set<Item> eaten = Collections.synchronizedSet(new HashSet<>());

    public static synchronized FoodList get(Player player) {
        return LISTS.computeIfAbsent(player, p -> new FoodList());
    }

    @Override
    public boolean hasEaten(ItemStack food) {
        return eaten.contains(food.getItem());
    }

    void addFood(Item food) {
        eaten.add(food);
    }
}
