// Stand-in for Sophisticated Core's IUpgradeItem: an item that installs as an upgrade of the given type.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public interface IUpgradeItem<T extends IUpgradeWrapper> {
    UpgradeType<T> getType();
}
