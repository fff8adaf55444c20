// Stand-in for FTB Quests' FTBQuestsInventoryListener: re-checks the player's item tasks against a fresh inventory summary.
package dev.ftb.mods.ftbquests.util;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FTBQuestsInventoryListener {
    /** Tasks that consume items are left to an explicit submit; sourceTask (an id, or 0) is skipped. */
    public static void detect(ServerPlayer player, ItemStack craftedItem, long sourceTask) {
        TeamData data = ServerQuestFile.INSTANCE.getOrCreateTeamData(player);
        if (data.isLocked()) return;
        PlayerInventorySummary.build(player);
        ServerQuestFile.INSTANCE.allTasks(ItemTask.class)
                .filter(task -> task.id != sourceTask && !task.consumesResources() && !data.isCompleted(task))
                .filter(task -> craftedItem.isEmpty() || task.test(craftedItem))
                .forEach(task -> task.submitTask(data, player, craftedItem));
    }
}
