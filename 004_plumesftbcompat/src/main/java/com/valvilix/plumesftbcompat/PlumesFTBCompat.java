/*
 * Registers, at mod construction, a sidebar-button hook on the client and, when ftbquests is
 * loaded, server-side listeners that keep StorageBridges informed of each player's open menu.
 * Opening a menu records it in StorageBridges and reruns FTBQuestsInventoryListener.detect.
 * Closing a menu, logging out, changing dimension and stopping the server each drop the recorded
 * state, so StorageBridges holds a player's menu only from its open until the next of those
 * events.
 */
package com.valvilix.plumesftbcompat;

import com.mojang.logging.LogUtils;
import com.valvilix.plumesftbcompat.client.ClientSetup;
import com.valvilix.plumesftbcompat.storage.StorageBridges;

import dev.ftb.mods.ftblibrary.api.sidebar.SidebarButtonCreatedEvent;
import dev.ftb.mods.ftbquests.util.FTBQuestsInventoryListener;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.slf4j.Logger;

@Mod(PlumesFTBCompat.MOD_ID)
public class PlumesFTBCompat {
    public static final String MOD_ID = "plumes_ftb_compat";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PlumesFTBCompat() {
        if (FMLEnvironment.dist.isClient()) {
            // Client-only: skip class loading on dedicated server
            SidebarButtonCreatedEvent.EVENT.register(ClientSetup::onSidebarButtonCreated);
        }

        // Without ftbquests none of these five listeners are added, so StorageBridges never
        // receives a menu.
        if (ModList.get().isLoaded("ftbquests")) {
            // Keep track of the player's menu so storage bridges can reach it,
            // and re-run quest item detection when a menu is opened.
            NeoForge.EVENT_BUS.addListener((PlayerContainerEvent.Open event) -> {
                // Players that are not ServerPlayer instances are ignored.
                if (event.getEntity() instanceof ServerPlayer player) {
                    StorageBridges.rememberOpenMenu(player, event.getContainer());
                    // The menu is remembered first, so any StorageBridges lookup made during
                    // detect already finds it. ItemStack.EMPTY passes no crafted item, which is
                    // the only case in which ItemTaskMixin pulls from StorageBridges.
                    FTBQuestsInventoryListener.detect(player, ItemStack.EMPTY, 0L);
                }
            });
            NeoForge.EVENT_BUS.addListener((PlayerContainerEvent.Close event) -> {
                if (event.getEntity() instanceof ServerPlayer player) {
                    StorageBridges.forget(player.getUUID());
                }
            });
            // Logout and dimension change also clear the entry by UUID, so a stale menu is not
            // kept past these transitions.
            NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) ->
                    StorageBridges.forget(event.getEntity().getUUID()));
            NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerChangedDimensionEvent event) ->
                    StorageBridges.forget(event.getEntity().getUUID()));
            // forgetAll clears every player's entry at server stop, so nothing carries into a
            // later server in the same process.
            NeoForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> StorageBridges.forgetAll());
        }

        LOGGER.info("[{}] loaded - locked quest rewards will be indexed for JEI/REI recipe lookups", MOD_ID);
    }
}
