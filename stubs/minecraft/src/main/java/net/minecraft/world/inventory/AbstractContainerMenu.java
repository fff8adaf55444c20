// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, its state id and the carried stack.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private int stateId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    public void setItem(int slotId, int stateId, ItemStack stack) {
        this.getSlot(slotId).set(stack);
        this.stateId = stateId;
    }

    public void initializeContents(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size(); i++) {
            this.getSlot(i).set(items.get(i));
        }
        this.carried = carried;
        this.stateId = stateId;
    }

    /** Sends every slot to the client's copy of this menu (same container id), as the server does after changes. */
    public void broadcastChanges() {
        Player client = net.minecraft.client.Minecraft.getInstance().player;
        AbstractContainerMenu remote = client == null ? null : client.containerMenu;
        if (remote == null || remote == this || remote.containerId != containerId) return;
        // Minecraft's menu sends only the slots that changed, and the carried stack, over the
        // network; this stub copies every slot straight into the client player's menu.
        for (int i = 0; i < slots.size(); i++) remote.setItem(i, stateId, getSlot(i).getItem().copy());
    }

    public int getStateId() {
        return stateId;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract boolean stillValid(Player player);
}
