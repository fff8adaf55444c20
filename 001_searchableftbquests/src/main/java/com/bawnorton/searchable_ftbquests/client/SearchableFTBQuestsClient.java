/*
 * Client-only entry point for the same mod id whose static handler initializes the search filters
 * during client setup, so filter setup happens only on the client distribution.
 */
package com.bawnorton.searchable_ftbquests.client;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.client.search.filter.Filters;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@Mod(value = SearchableFTBQuests.MOD_ID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = SearchableFTBQuests.MOD_ID, value = Dist.CLIENT)
public class SearchableFTBQuestsClient {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        Filters.init();
    }
}
