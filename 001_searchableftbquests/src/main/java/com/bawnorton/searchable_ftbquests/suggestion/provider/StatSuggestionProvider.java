/*
 * Suggests custom statistic ids for a two-part query. The query has a "type" variable, whose
 * values come from the custom stat registry, and a "value" variable that is only offered once
 * "type" has been parsed. The schema is built once per instance and returned by getSchema. The
 * provider registers under the id "stat".
 */
package com.bawnorton.searchable_ftbquests.suggestion.provider;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionFactory;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.MultiVariableContext;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.MultiVariableSchema;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class StatSuggestionProvider extends MultiVariableServerSuggestionProvider {
    /**
     * The order of the add calls defines the variables. "value" sets no value suggester here, so
     * only its availability depends on a parsed "type".
     */
    private final MultiVariableSchema schema = MultiVariableSchema.builder()
            .add("type", (builder) -> builder.valueSuggester(this::suggestStatTypes).build())
            .add("value", (builder) -> builder
                    .isAvailable((parsed) -> parsed.has("type"))
                    .build())
            .build();

    @Override
    public MultiVariableSchema getSchema() {
        return schema;
    }

    /**
     * Filters the custom stat registry by the text typed so far for the current value and labels
     * the entries with the stat friendly-name extractor. The factory ties each suggestion to both
     * the plain and the multi-variable context.
     */
    private List<Suggestion> suggestStatTypes(SuggestionContext ctx, MultiVariableContext multiCtx, Player player) {
        String valuePrefix = multiCtx.getCurrentValuePrefix();
        SuggestionFactory factory = SuggestionFactory.forMultiContext(ctx, multiCtx, true);
        return getRegistrySuggestions(player, Registries.CUSTOM_STAT, valuePrefix, FriendlyNameExtractors.STAT, factory);
    }

    @Override
    public ResourceLocation getId() {
        return SearchableFTBQuests.rl("stat");
    }
}
