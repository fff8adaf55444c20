/*
 * Lets other client code reach the search button a top panel holds.
 */
package com.bawnorton.searchable_ftbquests.client.extensions;

import com.bawnorton.searchable_ftbquests.client.ui.SearchButton;

public interface OtherButtonsPanelTopExtension {
    SearchButton searchableFTBQuests$getSearchButton();
}
