// Stand-in for JEI's RecipeTransferUtil: plans which available slot fills each crafting slot of a recipe.
package mezz.jei.common.transfer;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.helpers.IStackHelper;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class RecipeTransferUtil {
    private RecipeTransferUtil() {
    }

    /**
     * Input view i goes to craftingSlots[i]; each takes one item from the lowest-indexed available slot holding an
     * accepted ingredient, shrinking that slot's available stack. Views nothing is left for are missing.
     */
    public static RecipeTransferOperationsResult getRecipeTransferOperations(IStackHelper stackHelper,
            Map<Slot, ItemStack> availableItemStacks, List<IRecipeSlotView> inputViews, List<Slot> craftingSlots) {
        RecipeTransferOperationsResult result = new RecipeTransferOperationsResult();
        List<Map.Entry<Slot, ItemStack>> sources = availableItemStacks.entrySet().stream()
                .sorted(Comparator.comparingInt(e -> e.getKey().index)).toList();
        for (int i = 0; i < inputViews.size(); i++) {
            IRecipeSlotView view = inputViews.get(i);
            if (view.isEmpty()) continue;
            List<ItemStack> accepted = view.getIngredients(VanillaTypes.ITEM_STACK).toList();
            Map.Entry<Slot, ItemStack> found = sources.stream().filter(e -> !e.getValue().isEmpty()
                    && accepted.stream().anyMatch(a -> stackHelper.isEquivalent(e.getValue(), a))).findFirst().orElse(null);
            if (found == null) {
                result.missingItems.add(view);
            } else {
                found.getValue().shrink(1);
                result.results.add(new TransferOperation(found.getKey().index, craftingSlots.get(i).index, 1));
            }
        }
        return result;
    }
}
