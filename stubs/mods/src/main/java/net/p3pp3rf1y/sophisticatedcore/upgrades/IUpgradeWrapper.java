// Stand-in for Sophisticated Core's IUpgradeWrapper: an installed upgrade at work.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public interface IUpgradeWrapper {
}
