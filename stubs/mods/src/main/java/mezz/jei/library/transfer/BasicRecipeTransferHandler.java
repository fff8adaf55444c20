// Stand-in for JEI's BasicRecipeTransferHandler: plans a recipe's inputs from the player's inventory slots of a menu
// and sends the plan to the server, which moves the items into the crafting slots.
package mezz.jei.library.transfer;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IStackHelper;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.common.transfer.RecipeTransferOperationsResult;
import mezz.jei.common.transfer.RecipeTransferUtil;
import mezz.jei.common.transfer.TransferRecipePayload;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Unlike JEI's handler, this class does not implement IRecipeTransferHandler, so it has no
 * container class, menu type or recipe type of its own.
 */
public class BasicRecipeTransferHandler<C extends AbstractContainerMenu, R> {
    private final IStackHelper stackHelper;
    private final IRecipeTransferHandlerHelper handlerHelper;
    private final IRecipeTransferInfo<C, R> transferInfo;

    public BasicRecipeTransferHandler(IStackHelper stackHelper, IRecipeTransferHandlerHelper handlerHelper,
                                      IRecipeTransferInfo<C, R> transferInfo) {
        this.stackHelper = stackHelper;
        this.handlerHelper = handlerHelper;
        this.transferInfo = transferInfo;
    }

    /** null when the transfer can be done (and, with doTransfer, was sent); otherwise why not. */
    public @Nullable IRecipeTransferError transferRecipe(C container, R recipe, IRecipeSlotsView recipeSlotsView,
                                                         Player player, boolean maxTransfer, boolean doTransfer) {
        // JEI first rejects a transfer when the server lacks JEI or when transferInfo.canHandle
        // fails; this stub checks neither and goes straight to the slot lists.
        List<Slot> craftingSlots = transferInfo.getRecipeSlots(container, recipe);
        List<Slot> inventorySlots = transferInfo.getInventorySlots(container, recipe);
        List<IRecipeSlotView> inputs = recipeSlotsView.getSlotViews(RecipeIngredientRole.INPUT);
        if (!validateTransferInfo(transferInfo, container, craftingSlots, inventorySlots)
                || !validateRecipeView(transferInfo, container, craftingSlots, inputs)) {
            return handlerHelper.createInternalError();
        }
        InventoryState state = getInventoryState(craftingSlots, inventorySlots, player, container, transferInfo);
        if (state == null) {
            return handlerHelper.createInternalError();
        }
        if (!state.hasRoom((int) inputs.stream().filter(v -> !v.isEmpty()).count())) {
            return handlerHelper.createUserErrorWithTooltip(Component.translatable("jei.tooltip.error.recipe.transfer.inventory.full"));
        }
        RecipeTransferOperationsResult result = RecipeTransferUtil.getRecipeTransferOperations(
                stackHelper, state.availableItemStacks(), inputs, craftingSlots);
        if (!result.missingItems.isEmpty()) {
            return handlerHelper.createUserErrorForMissingSlots(
                    Component.translatable("jei.tooltip.error.recipe.transfer.missing"), result.missingItems);
        }
        if (doTransfer) {
            // The payload has no place for transferInfo.requireCompleteSets, so that setting never
            // reaches the server here, while JEI sends it along.
            PacketDistributor.sendToServer(new TransferRecipePayload(result.results, indices(craftingSlots),
                    indices(inventorySlots), maxTransfer));
        }
        return null;
    }

    private static List<Integer> indices(List<Slot> slots) {
        return slots.stream().map(slot -> slot.index).toList();
    }

    /** Every slot must be the menu's own, and none both a crafting and an inventory slot. */
    public static <C extends AbstractContainerMenu, R> boolean validateTransferInfo(IRecipeTransferInfo<C, R> transferInfo,
            C container, List<Slot> craftingSlots, List<Slot> inventorySlots) {
        Set<Slot> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        return Stream.concat(craftingSlots.stream(), inventorySlots.stream()).allMatch(slot -> slot.index >= 0
                && slot.index < container.slots.size() && container.getSlot(slot.index) == slot && seen.add(slot));
    }

    /** The recipe must not have more inputs than the menu has crafting slots. */
    public static <C extends AbstractContainerMenu, R> boolean validateRecipeView(IRecipeTransferInfo<C, R> transferInfo,
            C container, List<Slot> craftingSlots, List<IRecipeSlotView> inputSlots) {
        return inputSlots.size() <= craftingSlots.size();
    }

    /** Copies of what the inventory slots hold; null when an occupied crafting slot cannot be emptied. */
    public static <C extends AbstractContainerMenu, R> @Nullable InventoryState getInventoryState(Collection<Slot> craftingSlots,
            Collection<Slot> inventorySlots, Player player, C container, IRecipeTransferInfo<C, R> transferInfo) {
        int filled = 0;
        for (Slot slot : craftingSlots) {
            if (!slot.hasItem()) continue;
            if (!slot.mayPickup(player)) return null;
            filled++;
        }
        Map<Slot, ItemStack> available = new HashMap<>();
        int empty = 0;
        for (Slot slot : inventorySlots) {
            if (!slot.hasItem()) empty++;
            else if (slot.mayPickup(player)) available.put(slot, slot.getItem().copy());
        }
        return new InventoryState(available, filled, empty);
    }

    public record InventoryState(Map<Slot, ItemStack> availableItemStacks, int filledCraftSlotCount, int emptySlotCount) {
        /** The grid's items go back into the inventory: its empty slots plus those the inputs may free. */
        public boolean hasRoom(int inputCount) {
            return filledCraftSlotCount <= emptySlotCount + inputCount;
        }
    }
}
