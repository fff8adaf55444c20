// Stand-in for Minecraft's integrated server: its level and players, ticking in step with the client.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MinecraftServer {
    private final Level overworld = new Level(false);
    final List<ServerPlayer> players = new ArrayList<>();

    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final RegistryAccess.Frozen registryAccess = RegistryAccess.of(Map.of(
            Registries.ITEM, BuiltInRegistries.ITEM, Registries.BLOCK, BuiltInRegistries.BLOCK,
            Registries.FLUID, BuiltInRegistries.FLUID, Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE,
            Registries.CUSTOM_STAT, BuiltInRegistries.CUSTOM_STAT));

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public Level overworld() {
        return overworld;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer addPlayer(java.util.UUID uuid) {
        ServerPlayer player = new ServerPlayer(this, uuid);
        players.add(player);
        return player;
    }

    public void tick() {
        overworld.setGameTime(overworld.getGameTime() + 1);
    }

    /** A player leaving, as the player list removes it. */
    public void removePlayer(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
    }

    public void stopServer() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
