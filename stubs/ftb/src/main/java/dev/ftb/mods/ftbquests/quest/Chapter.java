// Stand-in for FTB Quests' Chapter: a page of quests in a quest file.
package dev.ftb.mods.ftbquests.quest;

import java.util.ArrayList;
import java.util.List;

public class Chapter extends QuestObject {
    public final BaseQuestFile file;
    private final List<Quest> quests = new ArrayList<>();

    public Chapter(long id, BaseQuestFile file) {
        this(id, file, file.defaultChapterGroup);
    }

    public Chapter(long id, BaseQuestFile file, ChapterGroup group) {
        super(id);
        this.file = file;
        // This constructor adds the chapter to its lists at once, which FTB Quests' constructor
        // does not do.
        group.chapters.add(this);
        file.chapters.add(this);
        file.register(this);
    }

    @Override
    public BaseQuestFile getQuestFile() {
        return file;
    }

    public List<Quest> getQuests() {
        return quests;
    }
}
