// Stand-in for FTB Quests' Quest: a quest in a chapter, with its texts, dependencies, tasks and rewards.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ItemIcon;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Quest extends QuestObject implements Movable {
    private final Chapter chapter;
    private final List<Task> tasks = new ArrayList<>();
    private final List<Reward> rewards = new ArrayList<>();
    final List<QuestObject> dependencies = new ArrayList<>();
    private final List<String> rawDescription = new ArrayList<>();
    private String rawSubtitle = "";
    private double x;
    private double y;
    private boolean optional;
    private boolean invisible;
    private boolean hideDetailsUntilStartable;
    private Component cachedSubtitle;
    private List<Component> cachedDescription;

    public Quest(long id, Chapter chapter) {
        super(id);
        this.chapter = chapter;
        chapter.getQuests().add(this);
        chapter.file.register(this);
    }

    @Override
    public BaseQuestFile getQuestFile() {
        return chapter.file;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public List<Task> getTasksAsList() {
        return tasks;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public void setRawSubtitle(String rawSubtitle) {
        this.rawSubtitle = rawSubtitle;
    }

    public Component getSubtitle() {
        // Raw text is shown literally here, where FTB Quests parses formatting in it.
        if (cachedSubtitle == null) cachedSubtitle = Component.literal(rawSubtitle);
        return cachedSubtitle;
    }

    /** The description lines as an editor writes them; what is shown follows on the next clearCachedData. */
    public List<String> getRawDescription() {
        return rawDescription;
    }

    public List<Component> getDescription() {
        if (cachedDescription == null) cachedDescription = rawDescription.stream().map(line -> (Component) Component.literal(line)).toList();
        return cachedDescription;
    }

    public void addDependency(QuestObject dependency) {
        dependencies.add(dependency);
    }

    public boolean hasDependencies() {
        return !dependencies.isEmpty();
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /** An invisible quest stays hidden from a team until the team completes it. */
    public boolean isVisible(TeamData data) {
        return !invisible || data.isCompleted(this);
    }

    public void setHideDetailsUntilStartable(boolean hide) {
        hideDetailsUntilStartable = hide;
    }

    public boolean hideDetailsUntilStartable() {
        return hideDetailsUntilStartable;
    }

    /** Every quest here has the default shape. */
    public String getShape() {
        // This stub returns a fixed value, where FTB Quests returns the quest's own shape, falling
        // back to the chapter's default and then the file's.
        return "circle";
    }

    /** Where an editor places it on the chapter's grid. */
    public void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /** The icon of its first item task, or none. */
    public Icon getIcon() {
        return tasks.stream().filter(ItemTask.class::isInstance).findFirst()
                .<Icon>map(task -> new ItemIcon(((ItemTask) task).getItemStack())).orElse(Color4I.EMPTY);
    }

    @Override
    public void deleteSelf() {
        super.deleteSelf();
        chapter.getQuests().remove(this);
    }

    @Override
    public void clearCachedData() {
        super.clearCachedData();
        cachedSubtitle = null;
        cachedDescription = null;
    }
}
