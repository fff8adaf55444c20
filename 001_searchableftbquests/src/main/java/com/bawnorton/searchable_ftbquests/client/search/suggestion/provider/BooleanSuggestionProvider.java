/*
 * Suggests a filter's two boolean words and, when both Chinese forms are set and
 * Filters.preferChinese() holds, those two forms as well. Matching uses the lowercased value
 * prefix. The configured words match when they contain the typed text anywhere, while the Chinese
 * forms must start with it. An empty value prefix offers every enabled form.
 */
package com.bawnorton.searchable_ftbquests.client.search.suggestion.provider;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.client.search.filter.Filters;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * A suggestion provider that suggests boolean values (true/false).
 * Optionally also suggests Chinese forms when Chinese is preferred.
 */
public class BooleanSuggestionProvider extends ClientSuggestionProvider {

    private final ResourceLocation id;
    private final String truthy;
    private final String falsy;
    private final String truthyZh;
    private final String falsyZh;

    /**
     * Creates a new BooleanSuggestionProvider.
     *
     * @param id      The provider ID
     * @param truthy  The truthy value (e.g., "true")
     * @param falsy   The falsy value (e.g., "false")
     */
    public BooleanSuggestionProvider(String id, String truthy, String falsy) {
        // Leaving both Chinese forms null turns off the Chinese suggestions.
        this(id, truthy, falsy, null, null);
    }

    public BooleanSuggestionProvider(String id, String truthy, String falsy, String truthyZh, String falsyZh) {
        // The id string is turned into a ResourceLocation through SearchableFTBQuests.rl.
        this.id = SearchableFTBQuests.rl(id);
        this.truthy = truthy;
        this.falsy = falsy;
        this.truthyZh = truthyZh;
        this.falsyZh = falsyZh;
    }

    public static BooleanSuggestionProvider trueFalse() {
        return new BooleanSuggestionProvider("true_false", "true", "false", "是", "否");
    }

    @Override
    public List<Suggestion> getSuggestions(SuggestionContext context, Player player) {
        // Locale.ROOT keeps lowercasing independent of the user's locale.
        String valuePrefix = context.valuePrefix().toLowerCase(Locale.ROOT);
        List<Suggestion> suggestions = new ArrayList<>();
        // A substring match, so "ru" offers "true" and "al" offers "false".
        if (valuePrefix.isEmpty() || truthy.contains(valuePrefix)) {
            suggestions.add(context.createSuggestion(truthy));
        }

        if (valuePrefix.isEmpty() || falsy.contains(valuePrefix)) {
            suggestions.add(context.createSuggestion(falsy));
        }

        // Both Chinese forms must be present; setting only one of them disables the pair.
        if (truthyZh != null && falsyZh != null && Filters.preferChinese()) {
            // A prefix match, unlike the substring match used for the configured words.
            if (valuePrefix.isEmpty() || truthyZh.startsWith(valuePrefix)) {
                suggestions.add(context.createSuggestion(truthyZh));
            }

            if (valuePrefix.isEmpty() || falsyZh.startsWith(valuePrefix)) {
                suggestions.add(context.createSuggestion(falsyZh));
            }
        }

        return suggestions;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }
}
