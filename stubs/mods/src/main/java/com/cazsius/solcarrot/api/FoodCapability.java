// Stand-in for SOLCarrot's FoodCapability: the foods a player has eaten.
package com.cazsius.solcarrot.api;

import net.minecraft.world.item.ItemStack;

public interface FoodCapability {
    boolean hasEaten(ItemStack food);
}
