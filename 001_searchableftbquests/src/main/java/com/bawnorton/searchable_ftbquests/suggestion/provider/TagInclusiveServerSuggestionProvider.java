/*
 * Extends the plain registry provider so that each request returns entry suggestions followed by
 * tag suggestions for the same registry, in one immutable list. The constructor passes its
 * arguments straight to the parent, whose registryKey and extractor fields the override reads.
 * Only the entry call receives the extractor, not the tag call.
 */
package com.bawnorton.searchable_ftbquests.suggestion.provider;

import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractor;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;
import com.google.common.collect.ImmutableList;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;

public class TagInclusiveServerSuggestionProvider<T> extends RegistryServerSuggestionProvider<T> {
    public TagInclusiveServerSuggestionProvider(String id, ResourceKey<Registry<T>> registryKey, FriendlyNameExtractor<?> extractor) {
        super(id, registryKey, extractor);
    }

    @Override
    public List<Suggestion> getSuggestions(SuggestionContext ctx, Player player) {
        // Entries are added before tags, so matching ids come ahead of tags in the combined list.
        return ImmutableList.<Suggestion>builder()
                .addAll(getRegistrySuggestions(ctx, player, registryKey, extractor))
                .addAll(getRegistryTagSuggestions(ctx, player, registryKey))
                .build();
    }
}
