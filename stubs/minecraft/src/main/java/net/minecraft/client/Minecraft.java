// Stand-in for Minecraft's client: the local player and its integrated server, ticked together.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Minecraft {
    private static final int WINDOW_WIDTH = 427;
    private static final int WINDOW_HEIGHT = 240;
    private static Minecraft instance;
    public LocalPlayer player;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Level level = new Level();
    public final Font font = new Font();
    private final MinecraftServer server = new MinecraftServer();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final LanguageManager languageManager = new LanguageManager();
    public Screen screen;
    private final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();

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

    /** Shows a screen (null for none), laid out to the window's scaled size. */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(WINDOW_WIDTH, WINDOW_HEIGHT);
    }

    /** Runs a task on the client thread: now when called on it, else at the end of the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else pendingTasks.add(task);
    }

    /** Queues a task for the end of this frame, as the game's thread takes what the network hands it. */
    public void tell(Runnable task) {
        pendingTasks.add(task);
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    /** One game tick: the server's, then the client's, then the packets the client received. */
    public void tick() {
        server.tick();
        level.setGameTime(server.overworld().getGameTime());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        for (Runnable task; (task = pendingTasks.poll()) != null; ) task.run();
    }
}
