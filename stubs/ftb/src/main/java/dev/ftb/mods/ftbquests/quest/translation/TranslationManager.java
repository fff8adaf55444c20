// Stand-in for FTB Quests' TranslationManager: the quest book's texts per language, as the server sends them.
package dev.ftb.mods.ftbquests.quest.translation;

public class TranslationManager {
    /** The server's table of a language arrives; the stand-in keeps nothing (mods hook in here). */
    public void syncTableFromServer(String locale, TranslationTable table) {
    }
}
