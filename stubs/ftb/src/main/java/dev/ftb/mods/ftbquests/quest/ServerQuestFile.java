// Stand-in for FTB Quests' ServerQuestFile: the server's quest book and each team's data (a team per player here).
package dev.ftb.mods.ftbquests.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerQuestFile extends BaseQuestFile {
    public static final ServerQuestFile INSTANCE = new ServerQuestFile();
    private final Map<UUID, TeamData> teamData = new HashMap<>();

    public TeamData getOrCreateTeamData(Player player) {
        return teamData.computeIfAbsent(player.getUUID(), id -> new TeamData());
    }
}
