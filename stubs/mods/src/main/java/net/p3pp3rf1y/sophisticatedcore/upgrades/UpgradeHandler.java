// Stand-in for Sophisticated Core's UpgradeHandler: a storage's upgrade slots and the wrappers of what is installed.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import java.util.ArrayList;
import java.util.List;

public class UpgradeHandler extends ItemStackHandler {
    public UpgradeHandler(NonNullList<ItemStack> stacks) {
        super(stacks);
    }

    public <T extends IUpgradeWrapper> List<T> getTypeWrappers(UpgradeType<T> type) {
        // The mod caches wrappers until the upgrades change; here each call builds new ones, so
        // state held by a wrapper is not kept between calls.
        List<T> wrappers = new ArrayList<>();
        for (ItemStack upgrade : stacks) {
            if (!upgrade.isEmpty() && upgrade.getItem() instanceof IUpgradeItem<?> item && item.getType() == type) {
                wrappers.add(type.create(upgrade));
            }
        }
        return wrappers;
    }
}
