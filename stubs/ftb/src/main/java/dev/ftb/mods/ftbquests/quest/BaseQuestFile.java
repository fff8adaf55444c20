// Stand-in for FTB Quests' BaseQuestFile: a quest book's chapters and every object in it by id.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

public abstract class BaseQuestFile extends QuestObject {
    final List<Chapter> chapters = new ArrayList<>();
    final List<ChapterGroup> chapterGroups = new ArrayList<>();
    final ChapterGroup defaultChapterGroup = new ChapterGroup(0L, this);
    final Map<Long, QuestObjectBase> objects = new HashMap<>();
    private long lastId = 1L;
    protected boolean disableGui;

    protected BaseQuestFile() {
        super(1L);
        objects.put(id, this);
    }

    @Override
    public BaseQuestFile getQuestFile() {
        return this;
    }

    /**
     * Ids here count up from 2, with the file itself as 1, where FTB Quests gives each new object
     * a random unused id.
     */
    public long newID() {
        return ++lastId;
    }

    public void register(QuestObjectBase object) {
        objects.put(object.id, object);
    }

    public QuestObjectBase getBase(long id) {
        return objects.get(id);
    }

    public Chapter getChapter(long id) {
        return getBase(id) instanceof Chapter chapter ? chapter : null;
    }

    public Quest getQuest(long id) {
        return getBase(id) instanceof Quest quest ? quest : null;
    }

    public void forAllChapterGroups(Consumer<ChapterGroup> action) {
        chapterGroups.forEach(action);
    }

    public Stream<Quest> allQuests() {
        return chapters.stream().flatMap(chapter -> chapter.getQuests().stream());
    }

    public <T extends Task> Stream<T> allTasks(Class<T> type) {
        return allQuests().flatMap(quest -> quest.getTasks().stream()).filter(type::isInstance).map(type::cast);
    }

    public boolean isDisableGui() {
        return disableGui;
    }

    public void setDisableGui(boolean disableGui) {
        this.disableGui = disableGui;
    }

    /** Drops what every object worked out from its data, so it is worked out again from the current data. */
    @Override
    public void clearCachedData() {
        super.clearCachedData();
        objects.values().forEach(object -> {
            if (object != this) object.clearCachedData();
        });
    }
}
