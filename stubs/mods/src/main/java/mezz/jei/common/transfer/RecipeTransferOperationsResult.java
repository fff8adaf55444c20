// Stand-in for JEI's RecipeTransferOperationsResult: the planned moves and the recipe slots nothing was found for.
package mezz.jei.common.transfer;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;

import java.util.ArrayList;
import java.util.List;

public class RecipeTransferOperationsResult {
    public final List<TransferOperation> results = new ArrayList<>();
    public final List<IRecipeSlotView> missingItems = new ArrayList<>();
}
