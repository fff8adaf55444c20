// Stand-in for JEI's IRecipesGui: the recipes screen (the stand-in is shown for an item stack rather than a focus).
package mezz.jei.api.runtime;

import net.minecraft.world.item.ItemStack;

public interface IRecipesGui {
    void show(ItemStack stack);
}
