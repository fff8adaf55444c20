/*
 * Matches structure tasks by finding the query, ignoring case, anywhere in the task's structure
 * string, which is read through a mixin accessor; candidates are the quest's structure tasks, and
 * structure suggestions are offered.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.mixin.accessor.StructureTaskAccessor;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.StructureTask;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StructureTaskFilter extends TaskFilter<StructureTask> {
    @Override
    public boolean matchesTask(StructureTask task, String query) {
        if (task instanceof StructureTaskAccessor accessor) {
            // containsIgnoreCase is false when either side is null; for example, a structure
            // string containing "village" matches the query "VILLAGE".
            return StringUtils.containsIgnoreCase(accessor.searchableFTBQuests$getStructure(), query);
        }
        // A task that does not expose the accessor never matches.
        return false;
    }

    @Override
    public List<StructureTask> extractElements(Quest quest) {
        return extractTasks(quest, StructureTask.class);
    }

    @Override
    public String key() {
        return "structure";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.STRUCTURE;
    }
}
