// Stand-in for FTB Quests' EditObjectMessage: the edits of quest objects an editor sends to the server.
package dev.ftb.mods.ftbquests.net;

import dev.ftb.mods.ftbquests.quest.QuestObjectBase;
import dev.ftb.mods.ftbquests.quest.history.EditRecord;

import java.util.Collection;
import java.util.List;

public final class EditObjectMessage {
    public final List<EditRecord> edits;

    private EditObjectMessage(List<EditRecord> edits) {
        this.edits = edits;
    }

    public static EditObjectMessage forQuestObjects(Collection<? extends QuestObjectBase> objects) {
        return new EditObjectMessage(objects.stream().map(EditRecord::ofQuestObject).toList());
    }
}
