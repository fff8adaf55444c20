// Stand-in for Sophisticated Backpacks' PlayerInventoryProvider: walks the backpacks a player carries.
package net.p3pp3rf1y.sophisticatedbackpacks.util;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

import java.util.List;
import java.util.Map;

public class PlayerInventoryProvider {
    private static final PlayerInventoryProvider INSTANCE = new PlayerInventoryProvider();

    public static PlayerInventoryProvider get() {
        return INSTANCE;
    }

    /** Offers each carried backpack (main inventory, offhand, armor, then Curios) until the consumer returns true. */
    public void runOnBackpacks(Player player, BackpackInventorySlotConsumer consumer) {
        Inventory inventory = player.getInventory();
        if (run(inventory.items, "main", "", consumer) || run(inventory.offhand, "offhand", "", consumer)
                || run(inventory.armor, "armor", "", consumer)) {
            return;
        }
        for (Map.Entry<String, ICurioStacksHandler> slotType : CuriosApi.getCuriosInventory(player)
                .map(c -> c.getCurios()).orElse(Map.of()).entrySet()) {
            IItemHandler stacks = slotType.getValue().getStacks();
            for (int slot = 0; slot < stacks.getSlots(); slot++) {
                if (offer(stacks.getStackInSlot(slot), "curios", slotType.getKey(), slot, consumer)) return;
            }
        }
    }

    private static boolean run(List<ItemStack> stacks, String handlerName, String identifier, BackpackInventorySlotConsumer consumer) {
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (offer(stacks.get(slot), handlerName, identifier, slot, consumer)) return true;
        }
        return false;
    }

    private static boolean offer(ItemStack stack, String handlerName, String identifier, int slot, BackpackInventorySlotConsumer consumer) {
        return stack.getItem() instanceof BackpackItem && consumer.accept(stack, handlerName, identifier, slot);
    }

    @FunctionalInterface
    public interface BackpackInventorySlotConsumer {
        /** Returns true to stop the walk. */
        boolean accept(ItemStack backpack, String inventoryHandlerName, String identifier, int slot);
    }
}
