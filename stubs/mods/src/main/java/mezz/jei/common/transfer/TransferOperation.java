// Stand-in for JEI's TransferOperation: move count items per set from one menu slot into a crafting slot.
package mezz.jei.common.transfer;

public record TransferOperation(int inventorySlotId, int craftingSlotId, int count) {
}
