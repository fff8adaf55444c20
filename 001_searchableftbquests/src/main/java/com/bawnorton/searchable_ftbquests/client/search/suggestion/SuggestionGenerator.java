/*
 * Builds autocompletion suggestions for the bracketed filter that the cursor is in. The query is
 * lexed and the FILTER token around the cursor is found. Its surrounding text and its unescaped,
 * trimmed inside are captured in a BracketContext. Inside text without a colon gets key
 * suggestions: type prefixes ending in "/" or full "key: " entries. Inside text with a colon gets
 * value suggestions from each matching filter's provider, or a loading placeholder after a server
 * request when the provider is async. Each suggestion carries the whole rewritten query and the
 * cursor position to use once it is applied.
 */
package com.bawnorton.searchable_ftbquests.client.search.suggestion;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.client.search.filter.Filter;
import com.bawnorton.searchable_ftbquests.client.search.filter.FilterType;
import com.bawnorton.searchable_ftbquests.client.search.filter.Filters;
import com.bawnorton.searchable_ftbquests.client.search.query.QueryLexer;
import com.bawnorton.searchable_ftbquests.network.Networking;
import com.bawnorton.searchable_ftbquests.network.serverbound.SuggestionRequestServerboundPacket;
import com.bawnorton.searchable_ftbquests.suggestion.BracketContext;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;
import com.bawnorton.searchable_ftbquests.suggestion.provider.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.CommonComponents;

/**
 * Generates autocompletion suggestions for the search query.
 */
public class SuggestionGenerator {

    /**
     * Generates suggestions based on the query and cursor position.
     *
     * @param query     The search query
     * @param cursorPos The cursor position
     * @return List of suggestions
     */
    public static List<Suggestion> generateSuggestions(String query, int cursorPos) {
        // A null context means the query is empty or the cursor is outside every filter bracket,
        // so an empty list is returned.
        BracketContext ctx = getBracketContext(query, cursorPos);
        if (ctx == null) {
            return List.of();
        }

        List<Suggestion> suggestions = new ArrayList<>();
        String token = ctx.currentToken();

        // The colon decides the phase: before it the user is still typing a key, after it a value.
        if (!token.contains(":")) {
            generateKeySuggestions(ctx, token, suggestions);
        } else {
            generateValueSuggestions(ctx, token, suggestions);
        }

        return suggestions;
    }

    private static BracketContext getBracketContext(String query, int cursorPos) {
        if (query == null || query.isEmpty()) return null;
        // Clamps the cursor into [0, length], so -3 becomes 0 and 99 on a 10-character query
        // becomes 10.
        int clampedCursor = Math.min(Math.max(0, cursorPos), query.length());
        QueryLexer.LexerResult result = QueryLexer.lex(query);

        for (QueryLexer.Token token : result.tokens()) {
            if (token.type() == QueryLexer.TokenType.FILTER) {
                // For a closed token the inside ends at end()-1, so for "[ab]" with start 0 and
                // end 4 the cursor matches at positions 1 to 3. Position 0 (before the bracket)
                // and position 4 (after it) do not match.
                int effectiveEnd = token.isClosed() ? token.end() - 1 : token.end();
                if (clampedCursor > token.start() && clampedCursor <= effectiveEnd) {
                    // The prefix is everything before the opening bracket, and the suffix is
                    // everything from token.end() on. Replacements rebuild the query as prefix +
                    // "[" + new text + suffix.
                    String prefix = query.substring(0, token.start());
                    // 关键：从 token 中提取原始输入并【转义还原】
                    String rawInside = token.isClosed()
                            ? query.substring(token.start() + 1, token.end() - 1)
                            : query.substring(token.start() + 1, token.end());

                    // Trimming keeps spaces typed around the key from affecting matching.
                    String currentToken = QueryLexer.unescape(rawInside).trim();
                    String suffix = query.substring(token.end());
                    return new BracketContext(token.start(), prefix, currentToken, suffix, token.isClosed());
                }
            }
        }
        // Reached when no FILTER token encloses the cursor, for example when the cursor is in free
        // text.
        return null;
    }

    private static void generateKeySuggestions(BracketContext ctx, String token, List<Suggestion> suggestions) {
        // A slash means a type is already named, so only filters of the matching types are
        // completed.
        if (token.contains("/")) {
            generateTypePrefixedFilterSuggestions(ctx, token, suggestions);
        } else {
            generateFilterAndTypeSuggestions(ctx, token, suggestions);
        }
    }

    private static void generateTypePrefixedFilterSuggestions(BracketContext ctx, String token, List<Suggestion> suggestions) {
        // Splits at the first slash, so "q/ti" gives typePart "q" and filterPart "ti".
        String typePart = token.substring(0, token.indexOf('/'));
        String filterPart = token.substring(token.indexOf('/') + 1);

        List<FilterType> matchingTypes = Filters.getPossibleFilterTypes(typePart);
        for (FilterType type : matchingTypes) {
            List<Filter<?>> matchingFilters = Filters.getPossibleFilters(type, filterPart);
            for (Filter<?> filter : matchingFilters) {
                // The trailing ": " lets the user go straight on to typing a value.
                String fullKey = Filters.displayTypeKey(type, typePart) + "/" + Filters.displayFilterKey(filter, filterPart) + ": ";
                addFilterKeySuggestion(ctx, fullKey, suggestions);
            }
        }
    }

    /**
     * Two passes: first type prefixes that match the token, then filter keys of every type.
     */
    private static void generateFilterAndTypeSuggestions(BracketContext ctx, String token, List<Suggestion> suggestions) {
        List<FilterType> matchingTypes = Filters.getPossibleFilterTypes(token);
        for (FilterType type : matchingTypes) {
            String displayType = Filters.displayTypeKey(type, token);
            // Types whose display key is empty are skipped so that a bare "/" is never offered.
            if (!displayType.isEmpty()) {
                String typePrefixKey = displayType + "/";
                // The bracket is left open with no "]" and the cursor is placed after the slash.
                // With prefix "a " and key "q/", the cursor is 2 + 1 + 2 = 5.
                String replacement = ctx.prefix() + "[" + typePrefixKey + ctx.suffix();
                int cursorPos = ctx.prefix().length() + 1 + typePrefixKey.length();
                suggestions.add(new Suggestion(typePrefixKey, replacement, CommonComponents.EMPTY, cursorPos));
            }
        }

        for (FilterType type : FilterType.values()) {
            List<Filter<?>> matchingFilters = Filters.getPossibleFilters(type, token);
            for (Filter<?> filter : matchingFilters) {
                // Types without a key contribute bare filter keys with no "type/" part.
                String displayType = type.hasKey() ? Filters.displayTypeKey(type, token) : "";
                String filterKey = (displayType.isEmpty() ? "" : displayType + "/") + Filters.displayFilterKey(filter, token) + ": ";
                // Filters of different types can render the same key, so only the first suggestion
                // with a given display text is kept.
                if (suggestions.stream().noneMatch(s -> s.display().equals(filterKey))) {
                    addFilterKeySuggestion(ctx, filterKey, suggestions);
                }
            }
        }
    }

    private static void addFilterKeySuggestion(BracketContext ctx, String filterKey, List<Suggestion> suggestions) {
        // A space is added only when the bracket was open and the suffix starts with a non-space
        // character, so suffix "foo" yields "[key: ] foo" rather than "[key: ]foo".
        String spacer = (ctx.hasClosingBracket() || ctx.suffix().isEmpty() || ctx.suffix().startsWith(" ")) ? "" : " ";
        String replacement = ctx.prefix() + "[" + filterKey + "]" + spacer + ctx.suffix();
        // The cursor lands after "key: " and before "]". With an empty prefix and key "tag: ", it
        // is 0 + 1 + 5 = 6.
        int cursorPos = ctx.prefix().length() + 1 + filterKey.length();
        suggestions.add(new Suggestion(filterKey, replacement, CommonComponents.EMPTY, cursorPos));
    }

    private static void generateValueSuggestions(BracketContext ctx, String token, List<Suggestion> suggestions) {
        // Splits at the first colon only, so "item: a:b" gives key "item" and value "a:b".
        String key = token.substring(0, token.indexOf(':')).trim();
        String valuePrefix = token.substring(token.indexOf(':') + 1).trim();

        String typePrefix = key.contains("/") ? key.substring(0, key.indexOf('/')) : "";
        String filterKeyToCheck = key.contains("/") ? key.substring(key.indexOf('/') + 1) : key;

        // When the alias does not resolve, the type prefix is compared with each type's key
        // exactly.
        FilterType aliasedType = typePrefix.isEmpty() ? null : Filters.resolveTypeAlias(typePrefix);

        SuggestionContext context = new SuggestionContext(ctx, key, valuePrefix);

        for (FilterType type : FilterType.values()) {
            // With no type prefix, every type that has a filter under this key adds its
            // suggestions.
            if (!typePrefix.isEmpty()) {
                boolean matchesType = aliasedType != null ? (aliasedType == type) : type.key().equals(typePrefix);
                if (!matchesType) continue;
            }

            Filters.getFilter(type, filterKeyToCheck).ifPresent(filter -> {
                SuggestionProvider provider = filter.getSuggestionProvider();
                try {
                    if (provider.isAsync()) {
                        // Async providers are only asked by packet, with their id; a loading
                        // placeholder takes the place of results here.
                        Networking.sendPacket(new SuggestionRequestServerboundPacket(context, provider.getId()));
                        suggestions.add(Suggestion.loading());
                    } else {
                        suggestions.addAll(provider.getSuggestions(context, Minecraft.getInstance().player));
                    }
                } catch (RuntimeException e) {
                    SearchableFTBQuests.LOGGER.error("Error getting suggestions for {}/{}", type, filterKeyToCheck, e);
                    suggestions.add(Suggestion.error());
                }
            });
        }
    }
}
