package com.bawnorton.searchable_ftbquests.client.search.filter;

import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;

import dev.ftb.mods.ftbquests.quest.Quest;

import java.util.List;

/**
 * A search filter: a query "[key:value]" keeps the quests with at least one element the filter
 * matches.
 */
public interface Filter<T> {
    String key();

    FilterType getType();

    /**
     * The elements of the quest this filter tests: the quest itself, or its tasks of one type.
     */
    List<T> extractElements(Quest quest);

    boolean matches(T value, String query);

    SuggestionProvider getSuggestionProvider();
}
