/*
 * After FTB Quests' normal item submission, pulls the still-missing count of matching items from
 * StorageBridges and credits it as task progress. It acts only on resource-consuming tasks that
 * are not yet completed and were submitted without a crafted item. It never requests more than the
 * remaining progress.
 */
package com.valvilix.plumesftbcompat.mixin;

import com.valvilix.plumesftbcompat.storage.StorageBridges;

import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import dev.ftb.mods.ftbquests.quest.task.Task;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After ItemTask.submitTask(), also extracts matching items from connected remote storage systems.
 */
@Mixin(value = ItemTask.class, remap = false)
public abstract class ItemTaskMixin {

    @Inject(method = "submitTask", at = @At("TAIL"), remap = false, require = 0)
    private void plumesftbcompat$consumeFromRemoteStorage(TeamData teamData, ServerPlayer player, ItemStack craftedItem, CallbackInfo ci) {
        Task self = (Task) (Object) this;

        // A non-empty craftedItem means a submit tied to a crafted item, which this hook leaves
        // alone. Tasks that do not consume resources never take items.
        if (!self.consumesResources() || !craftedItem.isEmpty()) return;

        // Skip already-completed tasks
        if (teamData.isCompleted(self)) return;

        // Progress is read after the original submitTask has run, so only what it left undone is
        // requested. For example, max 64 with progress 40 asks for 24.
        long needed = self.getMaxProgress() - teamData.getProgress(self);
        if (needed <= 0) return;

        // The task's own test predicate decides which stacks match.
        long extracted = StorageBridges.extractMatching(
                player, ((ItemTask) (Object) this)::test, needed);

        // Only a positive count is credited; zero means nothing matched.
        if (extracted > 0) {
            teamData.addProgress(self, extracted);
        }
    }
}
