// Stand-in for FTB Quests' ObservationTask: "look at this block, block state, block entity or entity (type or tag)".
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

public class ObservationTask extends Task {
    private final ObserveType observeType;
    private final String toObserve;

    public ObservationTask(long id, Quest quest, ObserveType observeType, String toObserve) {
        super(id, quest);
        this.observeType = observeType;
        this.toObserve = toObserve;
    }

    @Override
    public long getMaxProgress() {
        return 1L;
    }

    public enum ObserveType {
        BLOCK, BLOCK_TAG, BLOCK_STATE, BLOCK_ENTITY, BLOCK_ENTITY_TYPE, ENTITY_TYPE, ENTITY_TYPE_TAG
    }
}
