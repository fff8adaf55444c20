/*
 * Filters the client's quest index against a typed query and caches the result list for each
 * normalised query. search normalises the input, checks the cache and parses the query. It
 * computes the pinyin matches once, then streams the index through matches: every filter must
 * pass, and any free text must appear in the quest's search text or among the pinyin hits.
 * QuestIndexManager clears the cache after each rebuild. A runtime failure is logged, reported as
 * an error suggestion and yields an empty list.
 */
package com.bawnorton.searchable_ftbquests.client.search;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.client.networking.ClientNetworking;
import com.bawnorton.searchable_ftbquests.client.search.query.ParsedQuery;
import com.bawnorton.searchable_ftbquests.client.search.query.QueryParser;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

public class FuzzySearchEngine {
    private static final FuzzySearchEngine INSTANCE = new FuzzySearchEngine();
    private static final int MAX_CACHE_SIZE = 64;
    private static final int PARALLEL_THRESHOLD = 250;
    /**
     * The map is access-ordered, so get moves an entry to the end and removeEldestEntry drops the
     * least recently used entry once a 65th is added. It is synchronized because buildIndex clears
     * it from its own executor thread.
     */
    private final Map<String, List<SearchableQuest>> resultCache =
            Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, List<SearchableQuest>> eldest) {
                    return size() > MAX_CACHE_SIZE;
                }
            });

    public static FuzzySearchEngine getInstance() {
        return INSTANCE;
    }

    public List<SearchableQuest> search(String rawInput) {
        try {
            // Trimming and lower-casing before the lookup lets " Iron " and "iron" share one cache
            // entry; searchText is lower-cased the same way.
            String query = rawInput.trim().toLowerCase(Locale.ROOT);
            List<SearchableQuest> cached = resultCache.get(query);
            if (cached != null) return cached;

            ParsedQuery parsedQuery = QueryParser.parse(query);

            // The index reference is captured once, so the comparison after caching can detect a
            // rebuild that ran during filtering.
            List<SearchableQuest> index = QuestIndexManager.getInstance().getIndex();
            Stream<SearchableQuest> questStream = index.size() >= PARALLEL_THRESHOLD ?
                    index.parallelStream() : index.stream();

            // Computed before the stream so the pinyin tree is searched once per query, not once
            // per quest.
            LongSet pinyinMatches = getPinyinMatches(parsedQuery);

            List<SearchableQuest> results = questStream.filter(quest -> matches(quest, parsedQuery, pinyinMatches))
                    .toList();
            List<SearchableQuest> unmodifiableResults = List.copyOf(results);
            resultCache.put(query, unmodifiableResults);
            // A rebuild that replaced the index meanwhile has cleared the cache, or is about to, so
            // results from the old index are not kept.
            if (index != QuestIndexManager.getInstance().getIndex()) resultCache.remove(query);
            return unmodifiableResults;
        } catch (RuntimeException e) {
            SearchableFTBQuests.LOGGER.error("Error searching for {}", rawInput, e);
            ClientNetworking.updateSuggestions(List.of(Suggestion.error()));
            return List.of();
        }
    }

    private boolean matches(SearchableQuest quest, ParsedQuery query, LongSet pinyinMatches) {
        // An invalid parse matches nothing, so such a query returns an empty list.
        if (query.isInvalid()) return false;

        String fuzzyText = query.getFuzzyText();

        // When filters are present, all of them must pass; an empty fuzzy text then leaves the
        // filters alone to decide.
        if (query.hasFilters()) {
            boolean filtersMatch = query.getFilters().stream()
                    .allMatch(filter -> filter.test(quest, ClientQuestFile.INSTANCE));
            if (!filtersMatch) return false;

            return fuzzyText.isEmpty() || textContains(quest, fuzzyText, pinyinMatches);
        }

        if (fuzzyText.isEmpty()) return true;
        return textContains(quest, fuzzyText, pinyinMatches);
    }

    private LongSet getPinyinMatches(ParsedQuery query) {
        String fuzzyText = query.getFuzzyText();
        if (fuzzyText != null && !fuzzyText.isEmpty()) {
            return QuestIndexManager.getInstance().searchPinyin(fuzzyText);
        }
        return new LongOpenHashSet();
    }

    private boolean textContains(SearchableQuest quest, String text, LongSet pinyinMatches) {
        // A quest matches on a substring of its lower-cased chapter title, title and description,
        // or on its id being in the pinyin hit set.
        return quest.getSearchText().contains(text) || pinyinMatches.contains(quest.questId());
    }

    /**
     * QuestIndexManager calls this after each rebuild so that no list from an older index is
     * served.
     */
    public void clearResultCache() {
        resultCache.clear();
    }
}
