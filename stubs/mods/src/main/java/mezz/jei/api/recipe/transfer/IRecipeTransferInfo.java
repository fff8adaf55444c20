// Stand-in for JEI's IRecipeTransferInfo: which slots of a menu take a recipe's inputs and which hold the player's items.
package mezz.jei.api.recipe.transfer;

import net.minecraft.world.inventory.Slot;

import java.util.List;

public interface IRecipeTransferInfo<C, R> {
    List<Slot> getRecipeSlots(C container, R recipe);

    List<Slot> getInventorySlots(C container, R recipe);

    default boolean requireCompleteSets(C container, R recipe) {
        return true;
    }
}
