// Stand-in for FTB Quests' ChapterGroup: chapters grouped under one heading of the quest book.
package dev.ftb.mods.ftbquests.quest;

import java.util.ArrayList;
import java.util.List;

public class ChapterGroup extends QuestObject {
    public final BaseQuestFile file;
    final List<Chapter> chapters = new ArrayList<>();

    public ChapterGroup(long id, BaseQuestFile file) {
        super(id);
        this.file = file;
        file.chapterGroups.add(this);
    }

    @Override
    public BaseQuestFile getQuestFile() {
        return file;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }
}
