// Stand-in for Sophisticated Core's UpgradeType: a kind of upgrade and how its wrapper is made.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.world.item.ItemStack;

import java.util.function.Function;

public class UpgradeType<T extends IUpgradeWrapper> {
    private final Function<ItemStack, T> factory;

    public UpgradeType(Function<ItemStack, T> factory) {
        this.factory = factory;
    }

    public T create(ItemStack upgrade) {
        return factory.apply(upgrade);
    }
}
