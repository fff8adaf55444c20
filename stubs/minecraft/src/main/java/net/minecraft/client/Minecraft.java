// Stand-in for Minecraft's client: the local player and its integrated server, ticked together.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import java.util.UUID;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public final Level level = new Level(true);
    private final MinecraftServer server = new MinecraftServer();

    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** Joins the integrated server as a new player; the client player shares its server player's inventory. */
    public ServerPlayer joinWorld() {
        UUID uuid = UUID.randomUUID();
        ServerPlayer serverPlayer = server.addPlayer(uuid);
        player = new LocalPlayer(level, uuid, serverPlayer.getInventory());
        return serverPlayer;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        server.tick();
        level.setGameTime(server.overworld().getGameTime());
    }
}
