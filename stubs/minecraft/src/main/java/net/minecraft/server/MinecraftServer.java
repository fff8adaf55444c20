// Stand-in for Minecraft's integrated server: its levels, registries, advancements and players, ticking in step with
// the client.
package net.minecraft.server;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinecraftServer {
    private final Registry<Level> levels = new Registry<>();
    private final Level overworld = Registry.register(levels, Level.OVERWORLD.location(), new Level());
    private final List<ServerPlayer> players = new ArrayList<>();

    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final RegistryAccess.Frozen registryAccess;

    /** Creates the other dimensions and loads the data pack into its registries. */
    public MinecraftServer() {
        for (ResourceKey<Level> dimension : List.of(Level.NETHER, Level.END)) {
            Registry.register(levels, dimension.location(), new Level());
        }
        Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>(VanillaRegistries.load());
        registries.putAll(Map.of(Registries.ITEM, BuiltInRegistries.ITEM, Registries.BLOCK, BuiltInRegistries.BLOCK,
                Registries.FLUID, BuiltInRegistries.FLUID, Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE,
                Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE, Registries.CUSTOM_STAT,
                BuiltInRegistries.CUSTOM_STAT, Registries.DIMENSION, levels));
        registryAccess = RegistryAccess.of(registries);
    }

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

    /**
     * Posts no login event, unlike Minecraft's player list, which fires PlayerLoggedInEvent when a
     * player joins.
     */
    public ServerPlayer addPlayer(java.util.UUID uuid) {
        ServerPlayer player = new ServerPlayer(this, uuid);
        players.add(player);
        return player;
    }

    /**
     * Only the overworld's game time advances; Minecraft's tick runs every level.
     */
    public void tick() {
        overworld.setGameTime(overworld.getGameTime() + 1);
    }

    /** A player leaving, as the player list removes it. */
    public void removePlayer(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
    }

    /**
     * Posts only ServerStoppedEvent; Minecraft first posts ServerStoppingEvent and saves.
     */
    public void stopServer() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
