/*
 * Matches biome tasks either on their raw biome string or on the biome's display name, both as
 * case-insensitive substring checks, reading the string through a mixin accessor. Tasks are
 * collected per quest by type, and suggestions come from the shared biome provider.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.mixin.accessor.BiomeTaskAccessor;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.BiomeTask;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.apache.commons.lang3.StringUtils;

public class BiomeTaskFilter extends TaskFilter<BiomeTask> {
    @Override
    public boolean matchesTask(BiomeTask value, String query) {
        if(!(value instanceof BiomeTaskAccessor accessor)) {
            return false;
        }
        String biome = accessor.searchableFTBQuests$getBiome();
        // The raw string is tried first, so a query like "plains" matches "minecraft:plains"
        // without any name lookup.
        if(StringUtils.containsIgnoreCase(biome, query)) {
            return true;
        }
        // If is a tag, remove the leading #
        if(biome.startsWith("#")) {
            biome = biome.substring(1);
        }

        // The tag marker has been stripped so the rest can be parsed as a resource location; no
        // registry object is passed as the second argument.
        Component component = FriendlyNameExtractors.BIOME.extract(ResourceLocation.tryParse(biome), null);
        return StringUtils.containsIgnoreCase(component.getString(), query);
    }

    @Override
    public List<BiomeTask> extractElements(Quest quest) {
        return extractTasks(quest, BiomeTask.class);
    }

    @Override
    public String key() {
        return "biome";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.BIOME;
    }
}
