// Stand-in for Sophisticated Core's InventoryHandler: a storage's item slots (here those of the backpack stack).
package net.p3pp3rf1y.sophisticatedcore.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class InventoryHandler extends ItemStackHandler {
    public InventoryHandler(NonNullList<ItemStack> stacks) {
        super(stacks);
    }
}
