/*
 * Adds the stacks that StorageBridges.collectAll reports for a player to FTB Quests' inventory
 * summary, right after build has filled it. Lookups made through that summary then also see those
 * stacks. The hook writes directly into the target's static list and item map, keeps the two in
 * step, and logs how many stacks it added.
 */
package com.valvilix.plumesftbcompat.mixin;

import com.valvilix.plumesftbcompat.PlumesFTBCompat;
import com.valvilix.plumesftbcompat.storage.StorageBridges;

import dev.ftb.mods.ftbquests.util.PlayerInventorySummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects at the tail of PlayerInventorySummary.build() and appends remote-storage contents
 * into the internal list/map fields.
 */
@Mixin(value = PlayerInventorySummary.class, remap = false)
public abstract class PlayerInventorySummaryMixin {

    @Shadow(remap = false)
    private static List<ItemStack> nonEmptyStacks;

    @Shadow(remap = false)
    private static Map<Item, List<ItemStack>> stacksByItem;

    @Inject(method = "build", at = @At("TAIL"), remap = false, require = 0)
    private static void plumesftbcompat$includeRemoteStorages(ServerPlayer player, CallbackInfo ci) {
        // A one-element array lets the lambda update the count, because captured locals must be
        // effectively final.
        int[] count = {0};
        StorageBridges.collectAll(player, remoteStack -> {
            // Empty stacks are dropped before they are counted or stored.
            if (remoteStack.isEmpty()) return;
            count[0]++;
            nonEmptyStacks.add(remoteStack);
            // Each stack goes into both structures and is grouped by Item in the map, with the
            // group created on first use. For example, two remote stone stacks end up in one list
            // under stone.
            stacksByItem.computeIfAbsent(remoteStack.getItem(), k -> new ArrayList<>()).add(remoteStack);
        });

        // Logging only when something was added avoids a line on every build for players with no
        // remote stacks.
        if (count[0] > 0) {
            PlumesFTBCompat.LOGGER.info("[{}] inventory summary for {} now includes {} remote-storage stacks",
                    PlumesFTBCompat.MOD_ID, player.getName().getString(), count[0]);
        }
    }
}
