// Stand-in for Sophisticated Backpacks' BackpackItem: a backpack whose contents and upgrades live in the stack
// (copies of a stack share them, as backpacks sharing one storage id do).
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

public class BackpackItem extends Item {
    public static final DataComponentType<NonNullList<ItemStack>> CONTENTS = new DataComponentType<>("sophisticatedbackpacks:contents");
    public static final DataComponentType<NonNullList<ItemStack>> UPGRADES = new DataComponentType<>("sophisticatedbackpacks:upgrades");
    private final int numberOfSlots;
    private final int numberOfUpgradeSlots;

    public BackpackItem(int numberOfSlots, int numberOfUpgradeSlots) {
        super(new Properties().stacksTo(1));
        this.numberOfSlots = numberOfSlots;
        this.numberOfUpgradeSlots = numberOfUpgradeSlots;
        Capabilities.ItemHandler.ITEM.registerItem(this, (stack, context) -> BackpackWrapper.fromStack(stack).getInventoryHandler());
    }

    public int getNumberOfSlots() {
        return numberOfSlots;
    }

    public int getNumberOfUpgradeSlots() {
        return numberOfUpgradeSlots;
    }
}
