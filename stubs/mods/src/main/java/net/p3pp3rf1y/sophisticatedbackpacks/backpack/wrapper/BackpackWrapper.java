// Stand-in for Sophisticated Backpacks' BackpackWrapper: opens a backpack stack's contents and upgrades.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public class BackpackWrapper implements IBackpackWrapper {
    private final ItemStack backpack;
    private final BackpackItem item;

    private BackpackWrapper(ItemStack backpack, BackpackItem item) {
        this.backpack = backpack;
        this.item = item;
    }

    /** The wrapper of a backpack stack; null for any other stack. */
    public static IBackpackWrapper fromStack(ItemStack stack) {
        return stack.getItem() instanceof BackpackItem item ? new BackpackWrapper(stack, item) : null;
    }

    @Override
    public InventoryHandler getInventoryHandler() {
        return new InventoryHandler(slots(BackpackItem.CONTENTS, item.getNumberOfSlots()));
    }

    @Override
    public UpgradeHandler getUpgradeHandler() {
        return new UpgradeHandler(slots(BackpackItem.UPGRADES, item.getNumberOfUpgradeSlots()));
    }

    private NonNullList<ItemStack> slots(DataComponentType<NonNullList<ItemStack>> type, int size) {
        NonNullList<ItemStack> slots = backpack.get(type);
        // The mod keeps a backpack's contents in world-saved storage keyed by the backpack's id;
        // this stub instead sets an empty list of the item's slot count on the stack at first
        // access.
        if (slots == null) {
            slots = NonNullList.withSize(size, ItemStack.EMPTY);
            backpack.set(type, slots);
        }
        return slots;
    }
}
