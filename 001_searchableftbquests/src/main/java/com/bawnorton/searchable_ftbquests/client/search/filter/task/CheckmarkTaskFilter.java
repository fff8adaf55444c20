/*
 * Matches checkmark tasks by whether the client's own team has completed them, with the query read
 * as a checked or unchecked word in English or Chinese.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.task;

import com.bawnorton.searchable_ftbquests.client.search.suggestion.provider.BooleanSuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.CheckmarkTask;

import java.util.List;

public class CheckmarkTaskFilter extends TaskFilter<CheckmarkTask> {
    /**
     * Offers the checked and unchecked words, in both languages, as suggestions for the
     * "checkmark" key.
     */
    private final SuggestionProvider provider = new BooleanSuggestionProvider("checkmark", "checked", "unchecked", "已勾选", "未勾选");

    @Override
    public boolean matchesTask(CheckmarkTask value, String query) {
        TeamData teamData = ClientQuestFile.INSTANCE.selfTeamData;
        // Order matters: any substring of "checked", including an empty query, takes this branch
        // first, so "ecked" or "" match completed tasks even though they also occur in
        // "unchecked"; "un" or "unch" fall through to the second branch.
        if("checked".contains(query) || "已勾选".startsWith(query) || "勾选".equals(query)) {
            return teamData.isCompleted(value);
        } else if("unchecked".contains(query) || "未勾选".startsWith(query)) {
            return !teamData.isCompleted(value);
        }
        // Any other query, such as "done", matches no task.
        return false;
    }

    @Override
    public List<CheckmarkTask> extractElements(Quest quest) {
        return extractTasks(quest, CheckmarkTask.class);
    }

    @Override
    public String key() {
        return "checkmark";
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return provider;
    }
}
