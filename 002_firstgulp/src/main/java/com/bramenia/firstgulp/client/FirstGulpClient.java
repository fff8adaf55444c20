/*
 * Runs only on the physical client. It gives the mod a config screen by registering NeoForge's
 * generic ConfigurationScreen as the screen factory, which builds its screen from the mod's
 * registered config specs.
 */
package com.bramenia.firstgulp.client;

import com.bramenia.firstgulp.FirstGulp;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Client-only entry point; registers the config screen.
 */
@Mod(value = FirstGulp.MOD_ID, dist = Dist.CLIENT)
public final class FirstGulpClient {
    public FirstGulpClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
