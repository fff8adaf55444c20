/*
 * Turns a search string into a ParsedQuery and caches the result by the exact string. Lexer tokens
 * are walked in order. Closed, non-empty filter tokens become FilterPredicates. Text tokens and
 * unclosed filters are joined into the fuzzy text, which is cleaned, trimmed and lower-cased. A
 * filter key that resolves to no filter marks the query invalid, but parsing still goes on.
 */
package com.bawnorton.searchable_ftbquests.client.search.query;

import com.bawnorton.searchable_ftbquests.client.search.QuestIndexManager;
import com.bawnorton.searchable_ftbquests.client.search.filter.Filters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QueryParser {
    private static final int MAX_CACHE_SIZE = 128;
    /**
     * An access-ordered LinkedHashMap with removeEldestEntry acts as an LRU cache: adding a 129th
     * entry drops the least recently read or written one.
     */
    private static final Map<String, ParsedQuery> cachedQueries = Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, ParsedQuery> eldest) {
            return size() > MAX_CACHE_SIZE;
        }
    });

    public static ParsedQuery parse(String stringQuery) {
        // Cache hits return the same shared ParsedQuery instance.
        ParsedQuery query = cachedQueries.get(stringQuery);
        if (query != null) {
            return query;
        }
        query = new ParsedQuery();
        // Null or empty input gets a fresh empty query, which is not cached.
        if (stringQuery == null || stringQuery.isEmpty()) return query;

        QueryLexer.LexerResult result = QueryLexer.lex(stringQuery);

        StringBuilder fuzzyText = new StringBuilder();
        for (QueryLexer.Token token : result.tokens()) {
            if (token.type() == QueryLexer.TokenType.FILTER && token.isClosed()) {
                if (token.isEmpty()) {
                    continue;
                }
                List<FilterPredicate<?>> predicates = createPredicates(token.key(), token.value());
                predicates.forEach(query::addFilter);
                // A key that matches no filter makes the whole query invalid, wherever it stands.
                if (predicates.isEmpty()) {
                    query.markInvalid();
                }
            } else {
                // Pieces are joined with no separator, so "a [x:y] b" gives "a  b", and an
                // unclosed "[title:ab" adds "[title:ab" to the fuzzy text.
                fuzzyText.append(token.getUnescapedText());
            }
        }

        query.setFuzzyText(QuestIndexManager.cleanText(fuzzyText.toString().trim()));
        cachedQueries.put(stringQuery, query);
        return query;
    }

    private static List<FilterPredicate<?>> createPredicates(String key, String value) {
        List<FilterPredicate<?>> predicates = new ArrayList<>();
        // A "type/filter" key looks up the filter in every matching type, so one key can give
        // several predicates; only the first slash splits, so "task/a/b" means type "task" and
        // filter "a/b".
        if (key.contains("/")) {
            String typeKey = key.substring(0, key.indexOf("/"));
            String filterKey = key.substring(key.indexOf("/") + 1);
            Filters.getFilterTypes(typeKey).forEach(type -> Filters.getFilter(type, filterKey).ifPresent(filter -> predicates.add(new FilterPredicate<>(filter, value))));
        } else {
            // Without a slash, only the first filter registered under the key is used.
            Filters.getFirstFilter(key).ifPresent(filter -> predicates.add(new FilterPredicate<>(filter, value)));
        }
        return predicates;
    }

    public static void clearCache() {
        cachedQueries.clear();
    }
}
