// Stand-in for JEI's transfer handler of the crafting table: grid slots 1-9, the player's inventory slots 10-45.
package mezz.jei.library.transfer;

import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public final class CraftingTableTransfer {
    /**
     * Equivalence here needs equal components, where JEI compares stacks by their subtype identity
     * in a recipe context.
     */
    public static final BasicRecipeTransferHandler<CraftingMenu, Object> HANDLER = new BasicRecipeTransferHandler<>(
            ItemStack::isSameItemSameComponents, new RecipeTransferHandlerHelper(), new IRecipeTransferInfo<>() {
                @Override
                public List<Slot> getRecipeSlots(CraftingMenu container, Object recipe) {
                    return container.slots.subList(1, 10);
                }

                @Override
                public List<Slot> getInventorySlots(CraftingMenu container, Object recipe) {
                    return container.slots.subList(10, 46);
                }
            });

    private CraftingTableTransfer() {
    }
}
