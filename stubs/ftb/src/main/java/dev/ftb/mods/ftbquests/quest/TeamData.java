// Stand-in for FTB Quests' TeamData: a team's task progress, its claimed rewards per player and whether its book is locked.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

public class TeamData {
    private final Map<Long, Long> taskProgress = new HashMap<>();
    private final Map<UUID, Set<Long>> claimedRewards = new HashMap<>();
    private boolean locked;

    public long getProgress(Task task) {
        return taskProgress.getOrDefault(task.id, 0L);
    }

    public void setProgress(Task task, long progress) {
        taskProgress.put(task.id, Math.max(0L, Math.min(progress, task.getMaxProgress())));
    }

    public void addProgress(Task task, long amount) {
        setProgress(task, getProgress(task) + amount);
    }

    public boolean isCompleted(QuestObject object) {
        if (object instanceof Task task) return getProgress(task) >= task.getMaxProgress();
        return object instanceof Quest quest ? quest.getTasks().stream().allMatch(this::isCompleted)
                : (object instanceof Chapter || object instanceof BaseQuestFile) && quests(object).allMatch(this::isCompleted);
    }

    /** A quest's tasks can be started once everything it depends on is completed. */
    public boolean canStartTasks(Quest quest) {
        return quest.dependencies.stream().allMatch(this::isCompleted);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Claims a reward of a completed quest for one player; false when the quest is not done or it was claimed already. */
    public boolean claimReward(UUID player, Reward reward) {
        return isCompleted(reward.getQuest()) && claimedRewards.computeIfAbsent(player, k -> new HashSet<>()).add(reward.id);
    }

    public boolean isRewardClaimed(UUID player, Reward reward) {
        return claimedRewards.getOrDefault(player, Set.of()).contains(reward.id);
    }

    /** Whether a completed quest in object (a quest, a chapter or the whole file) still has a reward the player has not claimed. */
    public boolean hasUnclaimedRewards(UUID player, QuestObject object) {
        return quests(object).filter(this::isCompleted)
                .anyMatch(quest -> quest.getRewards().stream().anyMatch(reward -> !isRewardClaimed(player, reward)));
    }

    private static Stream<Quest> quests(QuestObject object) {
        return object instanceof Quest quest ? Stream.of(quest)
                : object instanceof Chapter chapter ? chapter.getQuests().stream()
                : object instanceof BaseQuestFile file ? file.allQuests()
                : Stream.empty();
    }
}
