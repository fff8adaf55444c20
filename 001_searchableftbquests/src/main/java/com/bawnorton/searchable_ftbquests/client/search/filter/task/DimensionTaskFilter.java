/*
 * Matches dimension tasks whose dimension id or display name contains the query, ignoring case,
 * reading the dimension key through a mixin accessor. Tasks are collected per quest by type, and
 * suggestions come from the shared dimension provider.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.mixin.accessor.DimensionsTaskAccessor;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.DimensionTask;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.apache.commons.lang3.StringUtils;

public class DimensionTaskFilter extends TaskFilter<DimensionTask> {
    @Override
    public boolean matchesTask(DimensionTask value, String query) {
        if (!(value instanceof DimensionsTaskAccessor accessor)) {
            return false;
        }
        // The dimension is held as a resource key; only its location, such as
        // "minecraft:the_nether", is compared.
        ResourceLocation loc = accessor.searchableFTBQuests$dimension().location();
        if (StringUtils.containsIgnoreCase(loc.toString(), query)) {
            return true;
        }
        // The display-name lookup runs only when the raw id did not match, and no registry object
        // is passed to the extractor.
        Component component = FriendlyNameExtractors.DIMENSION.extract(loc, null);
        return StringUtils.containsIgnoreCase(component.getString(), query);
    }

    @Override
    public List<DimensionTask> extractElements(Quest quest) {
        return extractTasks(quest, DimensionTask.class);
    }

    @Override
    public String key() {
        return "dimension";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.DIMENSION;
    }
}
