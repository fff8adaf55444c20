/*
 * Common mod entry point: the constructor registers networking on the mod event bus and sets up
 * suggestion providers, and rl builds identifiers in the mod's namespace.
 */
package com.bawnorton.searchable_ftbquests;

import com.bawnorton.searchable_ftbquests.network.Networking;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(SearchableFTBQuests.MOD_ID)
public class SearchableFTBQuests {
    public static final String MOD_ID = "searchable_ftbquests";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public SearchableFTBQuests(IEventBus modEventBus) {
        Networking.init(modEventBus);
        SuggestionProviders.init();
    }

    /**
     * For example, rl("search") yields the id searchable_ftbquests:search.
     */
    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
