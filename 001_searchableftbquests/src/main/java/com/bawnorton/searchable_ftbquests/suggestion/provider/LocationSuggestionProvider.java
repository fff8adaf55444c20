/*
 * Supplies suggestions for a location written as comma-separated dimension, x, y and z keys. Only
 * dimension has value suggestions. x, y and z are offered as keys once dimension is given, and
 * their values get none because they keep the empty default suggester.
 */
package com.bawnorton.searchable_ftbquests.suggestion.provider;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.MultiVariableContext;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.MultiVariableSchema;
import com.google.common.collect.ImmutableList;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class LocationSuggestionProvider extends MultiVariableServerSuggestionProvider {
    private final MultiVariableSchema schema;

    public LocationSuggestionProvider() {
        this.schema = MultiVariableSchema.builder()
                .add("dimension", builder -> builder.valueSuggester(this::suggestDimensions).build())
                .add("x", builder -> builder.isAvailable(parsed -> parsed.has("dimension")).build())
                .add("y", builder -> builder.isAvailable(parsed -> parsed.has("dimension")).build())
                .add("z", builder -> builder.isAvailable(parsed -> parsed.has("dimension")).build())
                .build();
    }

    @Override
    public MultiVariableSchema getSchema() {
        return schema;
    }

    /**
     * Lists dimensions from the server's dimension registry, filtered by the current value prefix.
     * Each one completes the dimension value and starts a new key. A literal "any" option is
     * appended after the sorted registry entries whatever the typed prefix, so it always stays
     * last.
     */
    private List<Suggestion> suggestDimensions(SuggestionContext ctx, MultiVariableContext multiCtx, Player player) {
        ImmutableList.Builder<Suggestion> dimensions = ImmutableList.<Suggestion>builder()
                .addAll(getRegistrySuggestions(player, Registries.DIMENSION, multiCtx.getCurrentValuePrefix(),
                        FriendlyNameExtractors.DIMENSION,
                        (str, comp) -> ctx.createMultiSuggestion(multiCtx, str, comp, true)
                ));
        dimensions.add(ctx.createMultiSuggestion(multiCtx, "any", true));

        return dimensions.build();
    }

    @Override
    public ResourceLocation getId() {
        return SearchableFTBQuests.rl("location");
    }
}
