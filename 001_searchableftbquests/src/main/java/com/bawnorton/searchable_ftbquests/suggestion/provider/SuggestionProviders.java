/*
 * Holds a static id-to-provider map and the built-in providers, each registered as its static
 * field initializes. Fields initialize in declaration order, so the map is created first and every
 * constant after it adds one entry. Calling init loads the class and so performs all the
 * registrations. Lookups go through getProvider, which returns null for an id that was never
 * registered.
 */
package com.bawnorton.searchable_ftbquests.suggestion.provider;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.suggestion.FriendlyNameExtractors;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class SuggestionProviders {
    /**
     * Must stay declared above the constants, because register runs during their initialization
     * and would otherwise find a null map.
     */
    private static final Map<ResourceLocation, SuggestionProvider> providers = new HashMap<>();

    public static SuggestionProvider getProvider(ResourceLocation id) {
        return providers.get(id);
    }

    public static SuggestionProvider register(SuggestionProvider provider) {
        // put runs before the duplicate check, so on a repeated id the new provider has already
        // replaced the old one when the exception is thrown.
        if(providers.put(provider.getId(), provider) != null) throw new IllegalArgumentException(
                "A suggestion provider is already registered with the id '%s'".formatted(provider.getId())
        );
        return provider;
    }

    /**
     * Fallback registered as "none" that always returns an empty list and reports itself as not
     * asynchronous.
     */
    public static final SuggestionProvider NONE = register(new SuggestionProvider() {
        @Override
        public List<Suggestion> getSuggestions(SuggestionContext ctx, Player player) {
            return List.of();
        }

        @Override
        public ResourceLocation getId() {
            return SearchableFTBQuests.rl("none");
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    });
    public static final SuggestionProvider ADVANCEMENT = register(new AdvancementSuggestionProvider());
    public static final SuggestionProvider LOCATION = register(new LocationSuggestionProvider());
    public static final SuggestionProvider OBSERVATION = register(new ObservationSuggestionProvider());
    public static final SuggestionProvider STAT = register(new StatSuggestionProvider());
    public static final SuggestionProvider ITEM = register(new RegistryServerSuggestionProvider<>(
            "item",
            Registries.ITEM,
            FriendlyNameExtractors.ITEM
    ));
    public static final SuggestionProvider FLUID = register(new RegistryServerSuggestionProvider<>(
            "fluid",
            Registries.FLUID,
            FriendlyNameExtractors.FLUID
    ));
    public static final SuggestionProvider ENTITY = register(new RegistryServerSuggestionProvider<>(
            "entity",
            Registries.ENTITY_TYPE,
            FriendlyNameExtractors.ENTITY_TYPE
    ));
    public static final SuggestionProvider DIMENSION = register(new RegistryServerSuggestionProvider<>(
            "dimension",
            Registries.DIMENSION,
            FriendlyNameExtractors.DIMENSION
    ));
    /**
     * Biome and structure use the tag-inclusive variant, so their results also list registry tags;
     * structure passes the NONE extractor.
     */
    public static final SuggestionProvider BIOME = register(new TagInclusiveServerSuggestionProvider<>(
            "biome",
            Registries.BIOME,
            FriendlyNameExtractors.BIOME
    ));
    public static final SuggestionProvider STRUCTURE = register(new TagInclusiveServerSuggestionProvider<>(
            "structure",
            Registries.STRUCTURE,
            FriendlyNameExtractors.NONE
    ));

    /**
     * Has no body; invoking it triggers class initialization, which runs every register call
     * above.
     */
    public static void init() {
    }
}
