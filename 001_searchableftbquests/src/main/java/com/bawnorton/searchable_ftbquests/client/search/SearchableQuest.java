/*
 * Holds one quest's ids, cleaned titles, description lines, tasks, rewards and icon, captured when
 * the index is built. create derives the lower-cased searchText that FuzzySearchEngine matches
 * substrings against. The getters resolve the live quest and chapter from a quest file by the
 * stored ids.
 */
package com.bawnorton.searchable_ftbquests.client.search;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftbquests.quest.BaseQuestFile;
import dev.ftb.mods.ftbquests.quest.Chapter;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.List;
import java.util.Locale;

public record SearchableQuest(
        long questId,
        long chapterId,
        long chapterGroupId,
        String title,
        String chapterTitle,
        List<String> textLines,
        List<Task> tasks,
        List<Reward> rewards,
        Icon icon,
        String searchText
) {
    public static SearchableQuest create(
            final long questId,
            final long chapterId,
            final long chapterGroupId,
            final String title,
            final String chapterTitle,
            final List<String> textLines,
            final List<Task> tasks,
            final List<Reward> rewards,
            final Icon icon
    ) {
        // Chapter title, quest title and description lines are joined by single spaces and
        // lower-cased with the ROOT locale to match query normalisation; chapter "Mining", title
        // "Iron Age" and lines ["Smelt", "Ore"] give "mining iron age smelt ore".
        String searchText = "%s %s %s".formatted(
                chapterTitle,
                title, String.join(" ", textLines)).toLowerCase(Locale.ROOT);
        return new SearchableQuest(
                questId,
                chapterId,
                chapterGroupId,
                title,
                chapterTitle,
                textLines,
                tasks,
                rewards,
                icon,
                searchText
        );
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Looks the quest up again by id, so the result comes from the quest file passed in rather
     * than from this snapshot.
     */
    public Quest getQuest(BaseQuestFile questFile) {
        return questFile.getQuest(questId);
    }

    public Chapter getChapter(BaseQuestFile questFile) {
        return questFile.getChapter(chapterId);
    }
}
