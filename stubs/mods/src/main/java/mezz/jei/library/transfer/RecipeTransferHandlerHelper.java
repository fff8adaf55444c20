// Stand-in for JEI's IRecipeTransferHandlerHelper implementation.
package mezz.jei.library.transfer;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.common.transfer.RecipeTransferError;
import net.minecraft.network.chat.Component;

import java.util.Collection;
import java.util.List;

public class RecipeTransferHandlerHelper implements IRecipeTransferHandlerHelper {
    @Override
    public IRecipeTransferError createInternalError() {
        // JEI returns one shared internal-error instance; here each call builds a new record, told
        // apart only by its null message.
        return new RecipeTransferError(null, List.of());
    }

    @Override
    public IRecipeTransferError createUserErrorWithTooltip(Component tooltipMessage) {
        return new RecipeTransferError(tooltipMessage, List.of());
    }

    @Override
    public IRecipeTransferError createUserErrorForMissingSlots(Component tooltipMessage, Collection<IRecipeSlotView> missingItemSlots) {
        return new RecipeTransferError(tooltipMessage, List.copyOf(missingItemSlots));
    }
}
