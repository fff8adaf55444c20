/*
 * Matches fluid tasks by looking the task's fluid up in the built-in fluid registry and testing
 * its id, then its display name, for the query as a case-insensitive substring. Tasks are
 * collected per quest by type, and suggestions come from the shared fluid provider.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.FluidTask;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

import org.apache.commons.lang3.StringUtils;

public class FluidTaskFilter extends TaskFilter<FluidTask> {
    @Override
    public boolean matchesTask(FluidTask value, String query) {
        Fluid fluid = value.getFluid();
        ResourceLocation fluidId = BuiltInRegistries.FLUID.getKey(fluid);
        // A fluid without a registry key has no id to compare or name to look up, so the task is
        // rejected.
        if(fluidId == null) {
            return false;
        }
        if(StringUtils.containsIgnoreCase(fluidId.toString(), query)) {
            return true;
        }
        // Both the id and the fluid object are given to the name extractor.
        Component component = FriendlyNameExtractors.FLUID.extract(fluidId, fluid);
        return StringUtils.containsIgnoreCase(component.getString(), query);
    }

    @Override
    public List<FluidTask> extractElements(Quest quest) {
        return extractTasks(quest, FluidTask.class);
    }

    @Override
    public String key() {
        return "fluid";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.FLUID;
    }
}
