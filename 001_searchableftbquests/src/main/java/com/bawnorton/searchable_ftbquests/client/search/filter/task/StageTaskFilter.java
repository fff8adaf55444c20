/*
 * Matches stage tasks whose stage name, read through a mixin accessor, contains the query ignoring
 * case. Tasks are collected per quest by type, and no suggestions are offered under the "stage"
 * key.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.mixin.accessor.StageQuestObjectAccessor;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.StageTask;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StageTaskFilter extends TaskFilter<StageTask> {
    @Override
    public boolean matchesTask(StageTask value, String query) {
        if(value instanceof StageQuestObjectAccessor accessor) {
            return StringUtils.containsIgnoreCase(accessor.searchableFTBQuests$stage(), query);
        }
        // Tasks that do not implement the accessor expose no stage name and never match.
        return false;
    }

    @Override
    public List<StageTask> extractElements(Quest quest) {
        return extractTasks(quest, StageTask.class);
    }

    @Override
    public String key() {
        return "stage";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.NONE;
    }
}
