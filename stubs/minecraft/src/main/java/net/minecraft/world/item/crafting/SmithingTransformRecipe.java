// Stand-in for Minecraft's SmithingTransformRecipe: turns the base into the result item, keeping the base's components.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class SmithingTransformRecipe {
    final ItemStack result;

    public SmithingTransformRecipe(ItemStack result) {
        this.result = result;
    }

    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        return input.base().transmuteCopy(result.getItem(), result.getCount());
    }
}
