// Stand-in for JEI's recipe transfer packet: the planned moves, sent to the server, which empties the crafting slots
// into the player's inventory and then moves as many whole sets (one, or up to a stack with maxTransfer) as it holds.
package mezz.jei.common.transfer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import java.util.List;

/**
 * Unlike JEI's transfer packet, this one carries no requireCompleteSets flag, so the server here
 * only ever moves whole sets.
 */
@EventBusSubscriber(modid = "jei")
public record TransferRecipePayload(List<TransferOperation> operations, List<Integer> craftingSlots,
                                    List<Integer> inventorySlots, boolean maxTransfer) implements CustomPacketPayload {
    public static final Type<TransferRecipePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("jei", "transfer_recipe"));
    private static final StreamCodec<RegistryFriendlyByteBuf, TransferOperation> OPERATION_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, TransferOperation::inventorySlotId,
            ByteBufCodecs.VAR_INT, TransferOperation::craftingSlotId,
            ByteBufCodecs.VAR_INT, TransferOperation::count,
            TransferOperation::new);
    private static final StreamCodec<RegistryFriendlyByteBuf, TransferRecipePayload> STREAM_CODEC = StreamCodec.composite(
            OPERATION_CODEC.apply(ByteBufCodecs.list()), TransferRecipePayload::operations,
            ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), TransferRecipePayload::craftingSlots,
            ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), TransferRecipePayload::inventorySlots,
            ByteBufCodecs.BOOL, TransferRecipePayload::maxTransfer,
            TransferRecipePayload::new);

    @Override
    public Type<TransferRecipePayload> type() {
        return TYPE;
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(TYPE, STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> payload.run(context.player())));
    }

    private void run(Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        List<ItemStack> moved = operations.stream()
                .map(op -> menu.getSlot(op.inventorySlotId()).getItem().copyWithCount(op.count())).toList();
        for (int id : craftingSlots) {
            ItemStack old = menu.getSlot(id).safeTake(Integer.MAX_VALUE, Integer.MAX_VALUE, player);
            if (!player.getInventory().add(old)) player.drop(old, false);
        }
        for (int set = 0; set < (maxTransfer ? 64 : 1) && fits(menu, moved); set++) {
            for (int i = 0; i < moved.size(); i++) {
                ItemStack want = moved.get(i);
                int left = want.getCount();
                for (int id : inventorySlots) {
                    Slot slot = menu.getSlot(id);
                    if (left > 0 && ItemStack.isSameItemSameComponents(slot.getItem(), want)) left -= slot.remove(left).getCount();
                }
                menu.getSlot(operations.get(i).craftingSlotId()).safeInsert(want.copy(), want.getCount());
            }
        }
        menu.broadcastChanges();
    }

    /** Whether the inventory slots hold one more whole set and every crafting slot has room for it. */
    private boolean fits(AbstractContainerMenu menu, List<ItemStack> moved) {
        for (int i = 0; i < moved.size(); i++) {
            ItemStack want = moved.get(i);
            Slot craft = menu.getSlot(operations.get(i).craftingSlotId());
            int need = moved.stream().filter(m -> ItemStack.isSameItemSameComponents(m, want)).mapToInt(ItemStack::getCount).sum();
            int have = inventorySlots.stream().map(id -> menu.getSlot(id).getItem())
                    .filter(s -> ItemStack.isSameItemSameComponents(s, want)).mapToInt(ItemStack::getCount).sum();
            if (have < need || craft.getItem().getCount() + want.getCount() > craft.getMaxStackSize(want)) return false;
        }
        return true;
    }
}
