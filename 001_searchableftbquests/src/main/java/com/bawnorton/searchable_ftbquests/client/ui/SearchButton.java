/*
 * A quest-screen tab button that opens search. It creates one SearchScreen from the inherited
 * questScreen when constructed and reuses it on every click.
 */
package com.bawnorton.searchable_ftbquests.client.ui;

import com.bawnorton.searchable_ftbquests.client.search.QuestIndexManager;

import dev.ftb.mods.ftblibrary.icon.Icons;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;
import dev.ftb.mods.ftbquests.client.gui.quests.TabButton;

import net.minecraft.network.chat.Component;

public class SearchButton extends TabButton {
    private final SearchScreen searchScreen;

    public SearchButton(Panel panel) {
        super(panel, Component.translatable("searchable_ftbquests.gui.search"), Icons.COMPASS);
        this.searchScreen = new SearchScreen(questScreen);
    }

    @Override
    public void onClicked(MouseButton mouseButton) {
        QuestIndexManager indexManager = QuestIndexManager.getInstance();
        // An index build is requested only when the index reports itself dirty; the screen opens
        // in either case.
        if (indexManager.isDirty()) {
            indexManager.buildIndexAsync();
        }
        searchScreen.open();
    }

    public SearchScreen getSearchScreen() {
        return searchScreen;
    }
}
