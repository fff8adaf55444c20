/*
 * Supplies the quest's subtitle, lower-cased with the root locale, as the text searched under the
 * key subtitle.
 */
package com.bawnorton.searchable_ftbquests.client.search.filter.text;

import dev.ftb.mods.ftbquests.quest.Quest;

import java.util.Locale;

public class SubtitleFilter extends TextFilter {
    @Override
    public String getText(Quest value) {
        return value.getSubtitle().getString().toLowerCase(Locale.ROOT);
    }

    @Override
    public String key() {
        return "subtitle";
    }
}
