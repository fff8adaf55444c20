/*
 * Routes suggestion lists to whichever search screen can show them. The lists come from server
 * packets, or from a local search error. The packet handler only unwraps the list.
 * updateSuggestions first offers it to SearchScreens and falls back to the search screen reached
 * through the quest screen's top button panel.
 */
package com.bawnorton.searchable_ftbquests.client.networking;

import com.bawnorton.searchable_ftbquests.client.extensions.OtherButtonsPanelTopExtension;
import com.bawnorton.searchable_ftbquests.client.ui.SearchButton;
import com.bawnorton.searchable_ftbquests.client.ui.SearchScreens;
import com.bawnorton.searchable_ftbquests.network.clientbound.SuggestionResponseClientboundPacket;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;

import dev.ftb.mods.ftblibrary.ui.ScreenWrapper;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

@SuppressWarnings("unused")
public class ClientNetworking {
    public static void handleSuggestionResponsePacket(SuggestionResponseClientboundPacket packet) {
        updateSuggestions(packet.suggestions());
    }

    public static void updateSuggestions(List<Suggestion> resolvedSuggestions) {
        // When SearchScreens reports true, the quest-screen fallback below is skipped.
        if (SearchScreens.updateSuggestions(resolvedSuggestions)) return;

        Screen screen = Minecraft.getInstance().screen;
        // The fallback applies only while the current screen wraps a QuestScreen whose top panel
        // carries the search-button extension; in any other state the list is dropped.
        if (screen instanceof ScreenWrapper wrapper && wrapper.getGui() instanceof QuestScreen questScreen) {
            if (questScreen.otherButtonsTopPanel instanceof OtherButtonsPanelTopExtension extension) {
                SearchButton searchButton = extension.searchableFTBQuests$getSearchButton();
                // The button may not exist yet, and then there is no search screen to update.
                if (searchButton == null) return;

                searchButton.getSearchScreen().updateSuggestions(resolvedSuggestions);
            }
        }
    }
}
