// Stand-in for FTB Quests' TranslationManager: the quest book's texts per language, as the server sends them.
package dev.ftb.mods.ftbquests.quest.translation;

import java.util.HashMap;
import java.util.Map;

public class TranslationManager {
    private final Map<String, TranslationTable> tables = new HashMap<>();

    /** Takes the server's table of a language in place of the one held. */
    public void syncTableFromServer(String locale, TranslationTable table) {
        tables.put(locale, table);
    }
}
