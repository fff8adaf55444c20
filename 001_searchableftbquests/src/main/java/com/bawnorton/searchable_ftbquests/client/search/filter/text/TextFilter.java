/*
 * Base class for filters that search one text field of a quest. Each quest is its own single
 * element, and it matches when the subclass's text contains the query.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.text;

import com.bawnorton.searchable_ftbquests.client.search.filter.AbstractFilter;
import com.bawnorton.searchable_ftbquests.client.search.filter.FilterType;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProviders;

import dev.ftb.mods.ftbquests.quest.Quest;

import java.util.List;

public abstract class TextFilter extends AbstractFilter<Quest> {
    @Override
    public FilterType getType() {
        return FilterType.TEXT;
    }

    @Override
    public boolean matches(Quest value, String query) {
        // An empty query matches every quest.
        if (query.isEmpty()) {
            return true;
        }
        // contains is case-sensitive, and the subclasses shown here supply lower-cased text.
        return getText(value).contains(query);
    }

    protected abstract String getText(Quest quest);

    @Override
    public List<Quest> extractElements(Quest quest) {
        // A one-element list, so a predicate's loop over elements tests just this quest.
        return List.of(quest);
    }

    @Override
    public SuggestionProvider getSuggestionProvider() {
        return SuggestionProviders.NONE;
    }
}
