/*
 * Matches energy tasks whose required energy amount equals the query parsed as a long. Tasks are
 * collected per quest by type, and no suggestions are offered.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.neoforge.ForgeEnergyTask;

import java.util.List;

public class ForgeEnergyTaskFilter extends TaskFilter<ForgeEnergyTask> {
    @Override
    public boolean matchesTask(ForgeEnergyTask value, String query) {
        // Only an exact amount matches. A query that is not a plain decimal long matches nothing.
        try {
            // Long.parseLong accepts a leading sign, so "+1000" matches a task needing 1000, while
            // "1,000" or "1k" match nothing.
            return value.getValue() == Long.parseLong(query);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public List<ForgeEnergyTask> extractElements(Quest quest) {
        return extractTasks(quest, ForgeEnergyTask.class);
    }

    @Override
    public String key() {
        return "forge_energy";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.NONE;
    }
}
