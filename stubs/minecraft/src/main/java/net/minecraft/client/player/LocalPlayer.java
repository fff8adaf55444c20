// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import java.util.UUID;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID uuid, Inventory inventory) {
        super(level, uuid, inventory);
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        // Overlay is ignored here; Minecraft shows overlay messages above the hotbar, not in chat.
        Minecraft.getInstance().gui.getChat().addMessage(message);
    }
}
