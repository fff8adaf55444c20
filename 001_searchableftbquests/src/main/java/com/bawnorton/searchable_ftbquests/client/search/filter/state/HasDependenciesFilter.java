/*
 * Matches a quest when whether it has dependencies equals the parsed true/false query, under the
 * key "has_dependencies".
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.state;

import dev.ftb.mods.ftbquests.quest.Quest;

public class HasDependenciesFilter extends QuestStateFilter {
    @Override
    public boolean matchesState(Quest value, boolean query) {
        return value.hasDependencies() == query;
    }

    @Override
    public String key() {
        return "has_dependencies";
    }
}
