// Stand-in for FTB Quests' ItemTask: "have (or hand in) N of an item"; counts from the player's inventory summary,
// or takes the items from the inventory when it consumes them.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.util.PlayerInventorySummary;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ItemTask extends Task implements Predicate<ItemStack> {
    private ItemStack itemStack = ItemStack.EMPTY;
    private long count = 1L;
    private boolean consumeItems;

    public ItemTask(long id, Quest quest) {
        super(id, quest);
    }

    public ItemTask setStackAndCount(ItemStack stack, long count) {
        this.itemStack = stack.copyWithCount(1);
        this.count = count;
        return this;
    }

    public ItemTask setConsumeItems(boolean consumeItems) {
        this.consumeItems = consumeItems;
        return this;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    @Override
    public long getMaxProgress() {
        return count;
    }

    @Override
    public boolean consumesResources() {
        // This is a plain flag here, where FTB Quests uses a three-way setting that can defer to
        // the quest file's default.
        return consumeItems;
    }

    @Override
    public boolean test(ItemStack stack) {
        // Only the item is compared here, ignoring components, where FTB Quests can also match
        // components and item filters.
        return !itemStack.isEmpty() && ItemStack.isSameItem(itemStack, stack);
    }

    @Override
    public void submitTask(TeamData teamData, ServerPlayer player, ItemStack craftedItem) {
        if (teamData.isCompleted(this)) return;
        if (consumesResources()) {
            long needed = count - teamData.getProgress(this);
            for (ItemStack stack : player.getInventory().items) {
                if (needed <= 0) break;
                if (stack.isEmpty() || !test(stack)) continue;
                int taken = (int) Math.min(stack.getCount(), needed);
                stack.shrink(taken);
                needed -= taken;
                teamData.addProgress(this, taken);
            }
        } else {
            long held = Math.min(count, PlayerInventorySummary.countMatching(itemStack.getItem(), this));
            if (held > teamData.getProgress(this)) teamData.setProgress(this, held);
        }
    }
}
