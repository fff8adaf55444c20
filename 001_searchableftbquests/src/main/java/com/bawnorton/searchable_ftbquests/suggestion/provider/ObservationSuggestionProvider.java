/*
 * Suggests values for an observation written as comma-separated keys: a type first, then either id
 * or tag depending on whether that type is a tag type. The schema offers id only for a recognised
 * non-tag type and tag only for a recognised tag type. Both keys share one value suggester that
 * picks the registry from the parsed type. Block, block-state and block-entity types all draw on
 * the block registry, while the two tag types list registry tags written with a leading '#'.
 */
package com.bawnorton.searchable_ftbquests.suggestion.provider;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.extensions.ObservationTaskExtension.ObserveTypeMirror;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionFactory;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.MultiVariableContext;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.MultiVariableSchema;
import com.bawnorton.searchable_ftbquests.suggestion.multivar.ParsedVariables;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class ObservationSuggestionProvider extends MultiVariableServerSuggestionProvider {
    private final MultiVariableSchema schema;

    public ObservationSuggestionProvider() {
        this.schema = MultiVariableSchema.builder()
                .add("type", builder -> builder.valueSuggester(this::suggestTypes).build())
                .add("id", builder -> builder
                        .isAvailable(parsed -> {
                            // A missing or unrecognised type becomes null here, so neither id nor
                            // tag is offered until type holds a key ObserveTypeMirror.fromKey
                            // recognises.
                            ObserveTypeMirror type =
                                    parsed.get("type").map(ObserveTypeMirror::fromKey).orElse(null);

                            return type != null && !type.isTag();
                        })
                        .valueSuggester(this::suggestIds)
                        .build()
                )
                .add("tag", builder -> builder
                        .isAvailable(parsed -> {
                            ObserveTypeMirror type =
                                    parsed.get("type").map(ObserveTypeMirror::fromKey).orElse(null);

                            return type != null && type.isTag();
                        })
                        .valueSuggester(this::suggestIds)
                        .build()
                )
                .build();
    }

    @Override
    public MultiVariableSchema getSchema() {
        return schema;
    }

    /**
     * Offers every type key that starts with the current value prefix (case-sensitive), each
     * completing the type and starting a new key so id or tag can follow.
     */
    private List<Suggestion> suggestTypes(SuggestionContext ctx, MultiVariableContext multiCtx, Player player) {
        List<Suggestion> suggestions = new ArrayList<>();

        for (ObserveTypeMirror type : ObserveTypeMirror.values()) {
            if (type.getKey().startsWith(multiCtx.getCurrentValuePrefix())) {
                suggestions.add(ctx.createMultiSuggestion(multiCtx, type.getKey(), true));
            }
        }

        return suggestions;
    }

    private List<Suggestion> suggestIds(SuggestionContext ctx, MultiVariableContext multiCtx, Player player) {
        List<Suggestion> suggestions = new ArrayList<>();
        ParsedVariables parsed = multiCtx.getParsedVariables();

        // Without a parsed type there is no registry to search, so the list stays empty; the same
        // holds when the type string is not recognised.
        if (!parsed.has("type")) return suggestions;

        ObserveTypeMirror type = parsed.get("type").map(ObserveTypeMirror::fromKey).orElse(null);
        if (type == null) return suggestions;

        String valPrefix = multiCtx.getCurrentValuePrefix();
        // One factory serves every branch below, so all id and tag suggestions are built the same
        // way for this multi-variable context.
        SuggestionFactory factory = SuggestionFactory.forMultiContext(ctx, multiCtx, false);

        // Tag types list tag ids of the matching registry; getRegistryTagSuggestions drops a
        // leading '#' from the prefix and writes each result with '#'.
        if (ObserveTypeMirror.BLOCK_TAG.equals(type)) {
            return getRegistryTagSuggestions(player, valPrefix, Registries.BLOCK, factory);
        } else if (ObserveTypeMirror.ENTITY_TYPE_TAG.equals(type)) {
            return getRegistryTagSuggestions(player, valPrefix, Registries.ENTITY_TYPE, factory);
        } else if (ObserveTypeMirror.BLOCK.equals(type)
                || ObserveTypeMirror.BLOCK_STATE.equals(type)
                || ObserveTypeMirror.BLOCK_ENTITY.equals(type)
        ) {
            // All three block-related types share the block registry and its friendly names.
            return getRegistrySuggestions(player, Registries.BLOCK, valPrefix,
                    FriendlyNameExtractors.BLOCK, factory
            );
        } else if (ObserveTypeMirror.BLOCK_ENTITY_TYPE.equals(type)) {
            // Block entity types are labelled through FriendlyNameExtractors.NONE rather than a
            // type-specific extractor.
            return getRegistrySuggestions(player, Registries.BLOCK_ENTITY_TYPE, valPrefix,
                    FriendlyNameExtractors.NONE, factory
            );
        } else if (ObserveTypeMirror.ENTITY_TYPE.equals(type)) {
            return getRegistrySuggestions(player, Registries.ENTITY_TYPE, valPrefix,
                    FriendlyNameExtractors.ENTITY_TYPE, factory
            );
        }

        // A recognised type not handled above falls through to an empty list.
        return suggestions;
    }


    @Override
    public ResourceLocation getId() {
        return SearchableFTBQuests.rl("observation");
    }
}
