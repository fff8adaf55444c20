/*
 * Base for yes/no quest filters: matches turns the query text into a boolean and hands it, with
 * the quest, to the subclass's matchesState. Each quest is its own single element to test, and
 * every subclass shares the same true/false suggestion provider.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.state;

import com.bawnorton.searchable_ftbquests.client.search.filter.AbstractFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.FilterType;
import com.bawnorton.searchable_ftbquests.client.search.suggestion.provider.BooleanSuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;

import dev.ftb.mods.ftbquests.quest.Quest;

import java.util.List;

public abstract class QuestStateFilter extends AbstractFilter<Quest> {
    private final SuggestionProvider provider = BooleanSuggestionProvider.trueFalse();
    
    @Override
    public FilterType getType() {
        return FilterType.STATE;
    }

    @Override
    public boolean matches(Quest value, String query) {
        // An empty query places no constraint, so every quest passes before any state is checked.
        if(query.isEmpty()) {
            return true;
        }

        return matchesState(value, parseBoolean(query));
    }

    private static boolean parseBoolean(String query) {
        return switch(query) {
            // Only these four exact, case-sensitive words mean true; anything else, such as
            // "True", "no" or "1", is read as false.
            case "true", "yes", "y", "是" -> true;
            default -> false;
        };
    }

    protected abstract boolean matchesState(Quest value, boolean query);

    @Override
    public List<Quest> extractElements(Quest quest) {
        return List.of(quest);
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return provider;
    }
}
