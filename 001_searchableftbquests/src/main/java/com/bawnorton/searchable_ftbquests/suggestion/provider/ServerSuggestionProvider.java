/*
 * Base for suggestion providers that read registries through a player's server. Its helpers get a
 * registry lookup from that server and filter entries or tag ids by a case-insensitive substring
 * of either the id or a friendly name. Each match becomes a Suggestion through a factory, and the
 * results are sorted. Overloads taking a SuggestionContext use its value prefix and its own
 * suggestion methods, while the others take an explicit prefix and factory for multi-variable
 * input. Every provider reports itself as asynchronous.
 */
package com.bawnorton.searchable_ftbquests.suggestion.provider;

import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractor;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionFactory;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;

import org.apache.commons.lang3.StringUtils;

public abstract class ServerSuggestionProvider implements SuggestionProvider {
    @Override
    public boolean isAsync() {
        return true;
    }

    /**
     * The extractor must accept this registry's element type, since each entry is cast to V
     * unchecked before extraction.
     */
    protected <R, V> List<Suggestion> getRegistrySuggestions(Player player, ResourceKey<Registry<R>> registryKey, String targetSearchPrefix, FriendlyNameExtractor<V> friendlyNameExtractor, SuggestionFactory suggestionFactory) {
        Optional<HolderLookup.RegistryLookup<R>> lookup = getLookup(player, registryKey);
        if (lookup.isEmpty()) return List.of();

        Stream<Holder.Reference<R>> stream = lookup.orElseThrow().listElements();

        // An empty prefix skips filtering, so every entry is returned.
        if (!targetSearchPrefix.isEmpty()) {
            stream = stream.filter(ref -> {
                final ResourceLocation id = ref.key().location();
                // The id is tested first, so the friendly name is computed only when the id does
                // not match; e.g. prefix "oak" keeps minecraft:oak_log by its id alone.
                if (StringUtils.containsIgnoreCase(id.toString(), targetSearchPrefix)) return true;

                final String friendlyName = friendlyNameExtractor.extract(id, (V) ref.value()).getString();
                return StringUtils.containsIgnoreCase(friendlyName, targetSearchPrefix);
            });
        }

        return stream
                .map(ref -> {
                    final ResourceLocation id = ref.key().location();
                    // The friendly name is extracted again for each kept entry, because the filter
                    // does not keep its result.
                    final Component friendlyName = friendlyNameExtractor.extract(id, (V) ref.value());
                    return suggestionFactory.create(id.toString(), friendlyName);
                })
                .sorted()
                .toList();
    }


    protected <R, V> List<Suggestion> getRegistrySuggestions(SuggestionContext context, Player player, ResourceKey<Registry<R>> registryKey, FriendlyNameExtractor<V> friendlyNameExtractor) {
        return getRegistrySuggestions(player, registryKey, context.valuePrefix(), friendlyNameExtractor, (id, comp) -> context.createSuggestion(id, comp, false));
    }

    protected <R> List<Suggestion> getRegistryTagSuggestions(Player player, String targetSearchPrefix, ResourceKey<Registry<R>> registryKey, SuggestionFactory suggestionFactory) {
        Optional<HolderLookup.RegistryLookup<R>> lookup = getLookup(player, registryKey);
        if (lookup.isEmpty()) return List.of();

        // A leading '#' is dropped because tag ids are matched without it, while results are
        // written as "#namespace:path"; "#minecraft:logs" searches for "minecraft:logs".
        if (targetSearchPrefix.startsWith("#"))
            targetSearchPrefix = targetSearchPrefix.substring(1);
        final String searchPrefix = targetSearchPrefix.toLowerCase(Locale.ROOT);


        Stream<TagKey<R>> stream = lookup.orElseThrow().listTagIds();
        if (!searchPrefix.isEmpty()) {
            stream = stream.filter(tagKey -> {
                final ResourceLocation id = tagKey.location();
                if (StringUtils.containsIgnoreCase(id.toString(), searchPrefix)) {
                    return true;
                }

                String friendlyName = FriendlyNameExtractors.TAG.extract(id, tagKey).getString();
                return StringUtils.containsIgnoreCase(friendlyName, searchPrefix);
            });
        }

        return stream
                .map(tagKey -> {
                    final ResourceLocation id = tagKey.location();
                    return suggestionFactory.create(
                            "#%s".formatted(id), FriendlyNameExtractors.TAG.extract(id, tagKey)
                    );
                })
                .sorted()
                .toList();
    }
    /**
     * Uses the whole value prefix, with the context's own createSuggestion as the factory.
     */
    protected <R> List<Suggestion> getRegistryTagSuggestions(SuggestionContext context, Player player, ResourceKey<Registry<R>> registryKey) {
        return getRegistryTagSuggestions(player, context.valuePrefix(), registryKey, context::createSuggestion);
    }

    /**
     * Empty when the player is not a ServerPlayer or has no server, or when the server's registry
     * access holds no registry under the key.
     */
    private <R> Optional<HolderLookup.RegistryLookup<R>> getLookup(Player player, ResourceKey<Registry<R>> registryKey) {
        MinecraftServer server = player instanceof ServerPlayer serverPlayer ? serverPlayer.getServer() : null;
        if (server == null) return Optional.empty();

        return server.registryAccess().lookup(registryKey);
    }

    /**
     * Returns null rather than an Optional, so callers must check it, as
     * AdvancementSuggestionProvider does.
     */
    protected MinecraftServer getServer(Player player) {
        return player instanceof ServerPlayer serverPlayer ? serverPlayer.getServer() : null;
    }
}
