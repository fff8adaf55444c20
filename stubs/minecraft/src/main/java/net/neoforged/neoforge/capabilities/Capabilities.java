// Stand-in for NeoForge's Capabilities: the item handler capability of item stacks.
package net.neoforged.neoforge.capabilities;

import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
    private Capabilities() {
    }

    public static final class ItemHandler {
        public static final ItemCapability<IItemHandler, Void> ITEM = new ItemCapability<>();

        private ItemHandler() {
        }
    }
}
