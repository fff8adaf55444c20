package com.bawnorton.searchable_ftbquests.client.extensions;

/**
 * Per-button state used by search hit highlighting.
 */
public interface QuestButtonExtension {
    /** True while this button's quest has an active navigation highlight. */
    boolean searchableFTBQuests$wasNavigatedTo();

    void searchableFTBQuests$setNavigatedTo(boolean navigatedTo);
}
