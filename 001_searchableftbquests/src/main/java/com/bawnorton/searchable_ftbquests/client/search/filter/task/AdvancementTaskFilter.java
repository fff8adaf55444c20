/*
 * Matches advancement tasks whose advancement id contains the query, ignoring case, reading the id
 * through a mixin accessor interface on the task. The tasks to test are gathered per quest by type
 * through extractTasks.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.mixin.accessor.AdvancementQuestObjectAccessor;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.AdvancementTask;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AdvancementTaskFilter extends TaskFilter<AdvancementTask> {
    @Override
    public boolean matchesTask(AdvancementTask value, String query) {
        // A task that does not implement the accessor cannot expose its advancement, so it never
        // matches.
        if(!(value instanceof AdvancementQuestObjectAccessor accessor)) {
            return false;
        }
        return StringUtils.containsIgnoreCase(accessor.searchableFTBQuests$advancement().toString(), query);
    }

    @Override
    public List<AdvancementTask> extractElements(Quest quest) {
        return extractTasks(quest, AdvancementTask.class);
    }

    @Override
    public String key() {
        return "advancement";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.ADVANCEMENT;
    }
}
