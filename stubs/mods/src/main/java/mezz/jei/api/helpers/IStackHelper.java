// Stand-in for JEI's IStackHelper: whether two stacks count as the same ingredient.
package mezz.jei.api.helpers;

import net.minecraft.world.item.ItemStack;

public interface IStackHelper {
    boolean isEquivalent(ItemStack a, ItemStack b);
}
