// Stand-in for Minecraft's ServerPlayer: the player as the integrated server holds it.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import java.util.OptionalInt;
import java.util.UUID;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, UUID uuid) {
        super(server.overworld(), uuid, null);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Sent over the integrated connection to the client's player. */
    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        Minecraft.getInstance().player.displayClientMessage(message, overlay);
    }

    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        // A null menu is still stored and its id returned; Minecraft's openMenu returns
        // OptionalInt.empty() then, and first closes any menu already open.
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        containerMenu = menu;
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        return OptionalInt.of(containerCounter);
    }

    /** Closes the open menu (the stand-in has no inventory menu to fall back to). */
    public void closeContainer() {
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, containerMenu));
        containerMenu = null;
    }

    public void changeDimension(Level destination) {
        setLevel(destination);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }
}
