/*
 * Tests one quest against one filter and query. Each quest's elements for a filter are extracted
 * once and kept in a static cache that all predicates sharing that filter use. The quest passes
 * when any of its elements matches. The cache lasts until clearCache is called.
 */
package com.bawnorton.searchable_ftbquests.client.search.query;

import com.bawnorton.searchable_ftbquests.client.search.SearchableQuest;
import com.bawnorton.searchable_ftbquests.client.search.filter.Filter;

import dev.ftb.mods.ftbquests.quest.BaseQuestFile;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;

public class FilterPredicate<T> implements BiPredicate<SearchableQuest, BaseQuestFile> {
    /**
     * The outer map is keyed by filter. Each inner map holds its quests weakly, so an entry goes
     * away once its SearchableQuest is no longer reachable.
     */
    private static final Map<Filter<?>, Map<SearchableQuest, List<?>>> SHARED_CACHE = new ConcurrentHashMap<>();

    private final Filter<T> filter;
    private final String query;

    public FilterPredicate(Filter<T> filter, String query) {
        this.filter = filter;
        this.query = query;
    }

    public static void clearCache() {
        SHARED_CACHE.clear();
    }

    @Override
    public boolean test(SearchableQuest searchableQuest, BaseQuestFile questFile) {
        Map<SearchableQuest, List<?>> filterCache = SHARED_CACHE.computeIfAbsent(filter, f -> Collections.synchronizedMap(new WeakHashMap<>()));
        List<T> elements;
        // Holding the inner map's lock makes the lookup and the extraction one step, so concurrent
        // tests of one quest extract only once.
        synchronized (filterCache) {
            //noinspection unchecked
            elements = (List<T>) filterCache.computeIfAbsent(searchableQuest, q -> {
                // The questFile is used only on a cache miss; later calls for the same quest reuse
                // these elements whatever file they pass.
                return this.filter.extractElements(q.getQuest(questFile));
            });
        }
        // A quest with no elements of this kind fails, even for an empty query.
        for (T element : elements) {
            if (filter.matches(element, query)) {
                return true;
            }
        }
        return false;
    }
}
