package com.bramenia.firstgulp;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;

/**
 * Keeps {@link FirstGulpConfig}'s cached values in sync with the config file by refreshing them
 * on every load and reload.
 */
@EventBusSubscriber(modid = FirstGulp.MOD_ID)
public final class FirstGulpConfigEvents {
    private FirstGulpConfigEvents() {
    }

    /**
     * Both Loading and Reloading must refresh. Without them the cache would keep its defaults or
     * go stale after the file is edited.
     */
    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent.Loading event) {
        FirstGulpConfig.refresh();
    }

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        FirstGulpConfig.refresh();
    }
}
