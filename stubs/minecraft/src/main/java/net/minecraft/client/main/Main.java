// Stand-in for the game's client entry: loads every mod on the class path, fires the setup events,
// joins the integrated world with one player, prints what it did and ends.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.server.Bootstrap;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class Main {
    private static boolean started;

    private Main() {
    }

    /** Loads the mods once per JVM; a test or a try calls this, then acts through Minecraft.getInstance(). */
    public static synchronized Minecraft start() {
        if (!started) {
            started = true;
            Bootstrap.bootStrap();
            ModLoader.loadMods();
            ModLoader.postModBusEvent(new RegisterPayloadHandlersEvent());
            ModLoader.postModBusEvent(new FMLCommonSetupEvent());
            ModLoader.postModBusEvent(new FMLClientSetupEvent());
            ModLoader.postModBusEvent(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
            Minecraft.getInstance().joinWorld();
        }
        return Minecraft.getInstance();
    }

    public static void main(String[] args) {
        start();
        Minecraft.getInstance().tick();
        System.out.println("[loader] client started and ticked once; exiting");
        System.exit(0);
    }
}
