// Stand-in for Minecraft's Player: its inventory and open menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

import java.util.UUID;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    public AbstractContainerMenu containerMenu;

    /** inventory: null for a new one; the client player is given its server player's (the stand-in's inventory sync). */
    protected Player(Level level, UUID uuid, Inventory inventory) {
        super(level, uuid);
        this.inventory = inventory == null ? new Inventory(this) : inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
