// Stand-in for JEI's transfer errors: an internal one (no message) or a user one with its tooltip and missing slots.
package mezz.jei.common.transfer;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import net.minecraft.network.chat.Component;

import java.util.Collection;

public record RecipeTransferError(Component message, Collection<IRecipeSlotView> missingSlots) implements IRecipeTransferError {
}
