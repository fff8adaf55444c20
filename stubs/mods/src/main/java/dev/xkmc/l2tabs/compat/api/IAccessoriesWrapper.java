// Stand-in for L2Tabs' IAccessoriesWrapper: one page of an entity's curio slots.
package dev.xkmc.l2tabs.compat.api;

public abstract class IAccessoriesWrapper {
    public int total;
    public int page;

    protected IAccessoriesWrapper(int total, int page) {
        this.total = total;
        this.page = page;
    }
}
