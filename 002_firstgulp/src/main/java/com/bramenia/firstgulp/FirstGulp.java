/*
 * Sets up the mod when the loader builds it: it adds the payload registration listener to the mod
 * event bus and registers the common config spec.
 */
package com.bramenia.firstgulp;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * Mod entry point. Registers the network payloads and the common config.
 */
@Mod(FirstGulp.MOD_ID)
public class FirstGulp {
    public static final String MOD_ID = "firstgulp";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FirstGulp(IEventBus modEventBus, ModContainer modContainer) {
        // The listener runs when payload handlers are registered, which is when
        // FirstGulpNetwork.register adds the eat payload.
        modEventBus.addListener(FirstGulpNetwork::register);

        modContainer.registerConfig(ModConfig.Type.COMMON, FirstGulpConfig.SPEC);
    }
}
