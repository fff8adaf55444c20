/*
 * Matches XP tasks by searching for the query as plain text inside the decimal XP amount, read
 * through a mixin accessor; no suggestions are offered.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.mixin.accessor.XPTaskAccessor;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.XPTask;

import java.util.List;

public class XPTaskFilter extends TaskFilter<XPTask> {
    @Override
    public boolean matchesTask(XPTask task, String query) {
        if (task instanceof XPTaskAccessor accessor) {
            long xp = accessor.searchableFTBQuests$value();
            String xpString = String.valueOf(xp);
            // The match is on digits, not on the numeric value: an amount of 1500 matches "50",
            // "150" and "1500".
            return xpString.contains(query);
        }
        // A task that does not expose the accessor never matches.
        return false;
    }

    @Override
    public List<XPTask> extractElements(Quest quest) {
        return extractTasks(quest, XPTask.class);
    }

    @Override
    public String key() {
        return "xp";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.NONE;
    }
}
