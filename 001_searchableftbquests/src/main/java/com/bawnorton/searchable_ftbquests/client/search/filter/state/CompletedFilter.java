/*
 * Matches a quest when whether the client's own team has completed it equals the parsed true/false
 * query, read from the shared client quest file.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.state;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.Quest;

public class CompletedFilter extends QuestStateFilter {
    @Override
    public boolean matchesState(Quest value, boolean query) {
        return ClientQuestFile.INSTANCE.selfTeamData.isCompleted(value) == query;
    }

    @Override
    public String key() {
        return "completed";
    }
}
