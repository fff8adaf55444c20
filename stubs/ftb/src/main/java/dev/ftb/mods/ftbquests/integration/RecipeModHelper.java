// Stand-in for FTB Quests' RecipeModHelper: opens a recipe viewer mod's recipes for an item.
package dev.ftb.mods.ftbquests.integration;

import net.minecraft.world.item.ItemStack;

public interface RecipeModHelper {
    void showRecipes(ItemStack stack);
}
