/*
 * Generic provider that suggests entries of one registry for the whole typed value, with its own
 * id namespaced through SearchableFTBQuests.rl. Matching, labelling and sorting come from
 * ServerSuggestionProvider.getRegistrySuggestions, using the extractor given at construction.
 */
package com.bawnorton.searchable_ftbquests.suggestion.provider;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractor;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class RegistryServerSuggestionProvider<T> extends ServerSuggestionProvider {
    private final ResourceLocation id;
    protected final ResourceKey<Registry<T>> registryKey;
    /**
     * Wildcard-typed, so the extractor's value type is not checked against the registry's element
     * type; getRegistrySuggestions casts each entry to it unchecked.
     */
    protected final FriendlyNameExtractor<?> extractor;

    public RegistryServerSuggestionProvider(String id, ResourceKey<Registry<T>> registryKey, FriendlyNameExtractor<?> extractor) {
        this.id = SearchableFTBQuests.rl(id);
        this.registryKey = registryKey;
        this.extractor = extractor;
    }

    @Override
    public List<Suggestion> getSuggestions(SuggestionContext context, Player player) {
        return getRegistrySuggestions(context, player, this.registryKey, this.extractor);
    }

    @Override
    public ResourceLocation getId() {
        return this.id;
    }
}
