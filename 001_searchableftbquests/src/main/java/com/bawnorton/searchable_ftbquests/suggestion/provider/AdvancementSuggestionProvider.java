/*
 * Suggests advancement ids from the server's advancement manager for the value being typed,
 * labelled with each advancement's display title. Recipe advancements are skipped, matching is a
 * case-insensitive substring test on the full id, and the result is sorted by Suggestion's natural
 * ordering. When no server stands behind the player it returns nothing.
 */
package com.bawnorton.searchable_ftbquests.suggestion.provider;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.bawnorton.searchable_ftbquests.suggestion.SuggestionContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.world.entity.player.Player;

import org.apache.commons.lang3.StringUtils;

public class AdvancementSuggestionProvider extends ServerSuggestionProvider {
    @Override
    public List<Suggestion> getSuggestions(SuggestionContext context, Player player) {
        MinecraftServer server = getServer(player);
        // A player that is not a ServerPlayer yields no server, so such calls get an empty list.
        if (server == null) return List.of();

        List<Suggestion> suggestions = new ArrayList<>();
        final String valuePrefix = context.valuePrefix();
        final ServerAdvancementManager advancements = server.getAdvancements();

        // Iterate over all advancements in the manager
        for (AdvancementHolder advancementHolder : advancements.getAllAdvancements()) {
            ResourceLocation advancementId = advancementHolder.id();
            Advancement advancement = advancementHolder.value();

            // Advancements whose id path begins with "recipes/" are excluded.
            if (advancementId.getPath().startsWith("recipes/")) continue;

            final String advancementIdString = advancementId.toString();
            // An empty prefix lets every remaining id through; otherwise the prefix may appear
            // anywhere in the id, ignoring case, so "ADVENTURE" matches minecraft:adventure/root.
            if (!valuePrefix.isEmpty() && !StringUtils.containsIgnoreCase(advancementIdString, valuePrefix)) continue;

            Optional<DisplayInfo> displayOpt = advancement.display();
            // Advancements without display info still appear, with an empty label.
            Component name = displayOpt.map(DisplayInfo::getTitle).orElse(CommonComponents.EMPTY);

            suggestions.add(context.createSuggestion(advancementIdString, name));
        }

        Collections.sort(suggestions);
        return suggestions;
    }

    @Override
    public ResourceLocation getId() {
        return SearchableFTBQuests.rl("advancement");
    }
}
