// Stand-in for FTB Quests' TranslationTable: the texts of one language, by translation key.
package dev.ftb.mods.ftbquests.quest.translation;

import java.util.Map;

public record TranslationTable(Map<String, String> texts) {
}
