package com.valvilix.sbnetjeiindex.sources;

import com.sbjeiindex.upgrade.JEIIndexUpgradeItem;

import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;

/**
 * JEI-Index 升级判定(软依赖)。
 *
 * <p>读背包的 upgrade handler:取 {@link JEIIndexUpgradeItem#TYPE} 的 type wrappers,
 * 非空即该背包装有该升级。出错时返回 false。
 */
final class SjiCompat {

    private SjiCompat() {}

    static boolean hasJeiIndexUpgrade(IBackpackWrapper wrapper) {
        try {
            // A non-empty wrapper list for the upgrade type means the upgrade is installed. An
            // Exception reads as not installed, and an Error reaches SbiBridge's per-backpack
            // catch instead.
            return !wrapper.getUpgradeHandler().getTypeWrappers(JEIIndexUpgradeItem.TYPE).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
