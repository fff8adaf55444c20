/*
 * When FTB Quests' sidebar button is created, replaces that button's extra renderers with a
 * throttled status badge, using the accessor mixin. The badge text is read from the client quest
 * file. It is [X] when the quest GUI is disabled for a non-editor or the team is locked, [!] when
 * the local player has unclaimed rewards, and empty otherwise. The text is recomputed at most
 * every 500 ms.
 */
package com.valvilix.plumesftbcompat.client;

import com.valvilix.plumesftbcompat.mixin.RegisteredSidebarButtonAccessor;

import dev.ftb.mods.ftblibrary.api.sidebar.ButtonOverlayRender;
import dev.ftb.mods.ftblibrary.api.sidebar.SidebarButtonCreatedEvent;
import dev.ftb.mods.ftblibrary.sidebar.RegisteredSidebarButton;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Client-side setup, isolated to this class so that it is only loaded on the client.
 * All imports referencing client-only FTBQuests classes must be contained here.
 */
public final class ClientSetup {
    private static final ResourceLocation QUESTS_BUTTON_ID =
            ResourceLocation.fromNamespaceAndPath("ftbquests", "quests");

    // How often the overlay text is recomputed
    private static final long THROTTLE_MILLIS = 500L;

    private ClientSetup() {
    }

    public static void onSidebarButtonCreated(SidebarButtonCreatedEvent event) {
        // Only the ftbquests:quests button is changed; events for every other button return
        // untouched.
        if (!QUESTS_BUTTON_ID.equals(event.getButton().getId())) return;
        if (event.getButton() instanceof RegisteredSidebarButton registered) {
            List<ButtonOverlayRender> renderers =
                    ((RegisteredSidebarButtonAccessor) (Object) registered).plumesftbcompat$getExtraRenderers();
            // Clearing first leaves this overlay as the button's only extra renderer, and a
            // repeated event does not stack copies.
            renderers.clear();
            renderers.add(new CachedTextOverlay(ClientSetup::computeOverlayText, THROTTLE_MILLIS));
        }
    }

    private static String computeOverlayText() {
        // With no client quest file loaded there is nothing to report, so no badge is drawn.
        if (!ClientQuestFile.exists()) return "";
        ClientQuestFile file = ClientQuestFile.INSTANCE;
        // Checks run in priority order. A disabled GUI the player cannot edit, then a locked team,
        // both show [X] and take precedence over unclaimed rewards.
        if (file.isDisableGui() && !file.canEdit()) return "[X]";
        if (file.selfTeamData.isLocked()) return "[X]";
        // player can be null, for example before a world is joined; the reward check is then
        // skipped and the text stays empty.
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && file.selfTeamData.hasUnclaimedRewards(player.getUUID(), file)) return "[!]";
        return "";
    }
}
