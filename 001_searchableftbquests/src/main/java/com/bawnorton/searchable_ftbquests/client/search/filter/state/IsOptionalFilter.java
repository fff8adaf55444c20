/*
 * Matches a quest when whether it is optional equals the parsed true/false query, under the key
 * "optional".
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.state;

import dev.ftb.mods.ftbquests.quest.Quest;

public class IsOptionalFilter extends QuestStateFilter {
    @Override
    public boolean matchesState(Quest value, boolean query) {
        return value.isOptional() == query;
    }

    @Override
    public String key() {
        return "optional";
    }
}
