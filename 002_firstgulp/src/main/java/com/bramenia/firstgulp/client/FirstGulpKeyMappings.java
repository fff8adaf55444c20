/*
 * Holds the mod's single key mapping, an in-game binding to V by default under the mod's own
 * category. FirstGulpClientEvents registers the mapping and sends one eat request for each click
 * it consumes.
 */
package com.bramenia.firstgulp.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.bramenia.firstgulp.FirstGulp;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/**
 * The client-side key bindings added by the mod.
 */
public final class FirstGulpKeyMappings {
    /**
     * Resolves to the translation key key.categories.firstgulp.
     */
    public static final String CATEGORY = "key.categories." + FirstGulp.MOD_ID;

    /**
     * The name key resolves to key.firstgulp.one_key_eat. Because of IN_GAME, the key is handled
     * only while no screen is open.
     */
    public static final KeyMapping ONE_KEY_EAT = new KeyMapping(
        "key." + FirstGulp.MOD_ID + ".one_key_eat",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_V,
        CATEGORY
    );

    private FirstGulpKeyMappings() {
    }
}
