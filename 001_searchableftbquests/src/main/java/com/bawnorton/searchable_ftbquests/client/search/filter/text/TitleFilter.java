/*
 * Supplies the quest's title, lower-cased with the root locale, as the text searched under the key
 * title.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.text;

import dev.ftb.mods.ftbquests.quest.Quest;

import java.util.Locale;

public class TitleFilter extends TextFilter {
    @Override
    public String getText(Quest value) {
        return value.getTitle().getString().toLowerCase(Locale.ROOT);
    }

    @Override
    public String key() {
        return "title";
    }
}
