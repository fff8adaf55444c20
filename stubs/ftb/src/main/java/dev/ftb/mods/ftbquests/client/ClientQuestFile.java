// Stand-in for FTB Quests' ClientQuestFile: the quest book as the client holds it, with the player's own team data.
package dev.ftb.mods.ftbquests.client;

import dev.ftb.mods.ftbquests.quest.BaseQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;

public class ClientQuestFile extends BaseQuestFile {
    public static ClientQuestFile INSTANCE;
    public TeamData selfTeamData;
    private boolean editingMode;

    public ClientQuestFile() {
        selfTeamData = new TeamData();
    }

    public static boolean exists() {
        return INSTANCE != null;
    }

    /** Makes this the client's quest book, as a sync from the server does. */
    public void load() {
        INSTANCE = this;
        onReplaced();
    }

    /** What was worked out from the book this one replaces no longer holds. */
    private void onReplaced() {
        clearCachedData();
    }

    public boolean canEdit() {
        return editingMode;
    }

    public void setEditingMode(boolean editingMode) {
        this.editingMode = editingMode;
    }
}
