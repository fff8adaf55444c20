// Stand-in for FTB Quests' QuestObjectBase: an object of a quest file, with its id and title, saved to and read from data.
package dev.ftb.mods.ftbquests.quest;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public abstract class QuestObjectBase {
    public final long id;
    protected String rawTitle = "";
    private Component cachedTitle;

    protected QuestObjectBase(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    public abstract BaseQuestFile getQuestFile();

    /** The title as an editor sets it; what is shown follows on the next clearCachedData. */
    public void setRawTitle(String rawTitle) {
        this.rawTitle = rawTitle;
    }

    public final Component getTitle() {
        if (cachedTitle == null) cachedTitle = Component.literal(rawTitle);
        return cachedTitle;
    }

    public void writeData(CompoundTag nbt) {
        nbt.putString("title", rawTitle);
    }

    public void readData(CompoundTag nbt) {
        rawTitle = nbt.getString("title");
    }

    /** Removes this object from its quest file. */
    public void deleteSelf() {
        getQuestFile().objects.remove(id);
    }

    public void clearCachedData() {
        cachedTitle = null;
    }
}
