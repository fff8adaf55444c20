// Stand-in for Minecraft's integrated server: its level and players, ticking in step with the client.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public class MinecraftServer {
    private final Level overworld = new Level(false);
    final List<ServerPlayer> players = new ArrayList<>();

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
}
