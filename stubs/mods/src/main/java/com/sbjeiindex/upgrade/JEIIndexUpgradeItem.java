// Stand-in for Sophisticated JEI Index's JEIIndexUpgradeItem: the backpack upgrade that lets JEI see a backpack.
package com.sbjeiindex.upgrade;

import net.minecraft.world.item.Item;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

public class JEIIndexUpgradeItem extends Item implements IUpgradeItem<IUpgradeWrapper> {
    public static final UpgradeType<IUpgradeWrapper> TYPE = new UpgradeType<>(upgrade -> new IUpgradeWrapper() { });

    public JEIIndexUpgradeItem() {
        super(new Properties().stacksTo(1));
    }

    @Override
    public UpgradeType<IUpgradeWrapper> getType() {
        return TYPE;
    }
}
