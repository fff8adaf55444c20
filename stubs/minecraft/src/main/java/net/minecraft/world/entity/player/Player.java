// Stand-in for Minecraft's Player: its inventory and open menu.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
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

    /** An offline player's name, as the game makes one up: "Player" and a number. */
    public Component getName() {
        return Component.literal("Player" + Math.floorMod(getUUID().hashCode(), 1000));
    }

    /** Shows a message to the player, in chat or (overlay) above the hotbar; only the client and server players do. */
    public void displayClientMessage(Component message, boolean overlay) {
    }

    /** Throws the stack into the world as an item entity, which the level keeps. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), stack);
        level().addFreshEntity(entity);
        return entity;
    }
}
