/*
 * Injects at the start of JEI's basic recipe transfer to add backpack and network items as
 * sources. Availability from RecipeSourceCollector becomes VirtualSourceSlots next to the real
 * inventory state, and JEI's own planner chooses the sources. The chosen operations are rewritten
 * into index-based Sources and Ops and sent to the server in NetFillPayload. Returning without a
 * value lets JEI's original method run; setting an error or null cancels it.
 */
package com.valvilix.sbnetjeiindex.mixin;

import com.valvilix.sbnetjeiindex.Config;
import com.valvilix.sbnetjeiindex.SBNetJeiIndex;
import com.valvilix.sbnetjeiindex.client.VirtualSourceSlot;
import com.valvilix.sbnetjeiindex.net.NetFillPayload;
import com.valvilix.sbnetjeiindex.net.NetSnapshotCache;
import com.valvilix.sbnetjeiindex.sources.RecipeSourceCollector;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IStackHelper;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.common.transfer.RecipeTransferOperationsResult;
import mezz.jei.common.transfer.RecipeTransferUtil;
import mezz.jei.common.transfer.TransferOperation;
import mezz.jei.library.transfer.BasicRecipeTransferHandler;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在 JEI 基础配方转移开始时(HEAD)接管:
 * 把装备背包与维度网络中的物品作为额外取材来源加入转移计划,
 * 计划通过 NetFillPayload 交给服务端执行。
 * 没有额外来源或校验失败时不取消, 交回原逻辑处理。
 */
@Mixin(value = BasicRecipeTransferHandler.class, remap = false)
public abstract class BasicRecipeTransferHandlerMixin {

    /**
     * These shadow the handler's own fields: stackHelper feeds the planner, transferInfo supplies
     * slots and set rules, and handlerHelper builds the error results.
     */
    @Shadow(remap = false)
    private IStackHelper stackHelper;

    @Shadow(remap = false)
    private IRecipeTransferInfo transferInfo;

    @Shadow(remap = false)
    private IRecipeTransferHandlerHelper handlerHelper;

    @Inject(
            method = "transferRecipe",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void sbnetjeiindex$transferRecipe(AbstractContainerMenu container,
                                              Object recipe,
                                              IRecipeSlotsView recipeSlotsView,
                                              Player player,
                                              boolean maxTransfer,
                                              boolean doTransfer,
                                              CallbackInfoReturnable<IRecipeTransferError> cir) {
        // Any plain return without setReturnValue leaves the original transfer logic to run.
        if (container == null || player == null || recipeSlotsView == null) {
            return;
        }
        // 取配方的输入槽位
        final List<IRecipeSlotView> inputViews = recipeSlotsView.getSlotViews(RecipeIngredientRole.INPUT);
        if (inputViews.isEmpty()) {
            return;
        }

        // 1) 收集本配方需要的可用来源
        final LinkedHashSet<ItemStackKey> wanted = new LinkedHashSet<>();
        // 同时收集 ItemStack 候选,用于 NetSnapshotCache 触发一次查询
        final List<ItemStack> candidateStacks = new ArrayList<>();
        for (IRecipeSlotView view : inputViews) {
            view.getIngredients(VanillaTypes.ITEM_STACK).forEach(stack -> {
                // Dedupes by ItemStackKey in first-seen order; two input slots that both accept
                // the same stack give one key and one candidate copy.
                if (stack != null && !stack.isEmpty() && wanted.add(new ItemStackKey(stack))) {
                    candidateStacks.add(stack.copy());
                }
            });
        }
        if (wanted.isEmpty()) {
            return;
        }

        // 网络快照过期时向服务端请求查询
        if (Config.NETWORK_ENABLED.get() && !NetSnapshotCache.isFresh()) {
            NetSnapshotCache.trySendQuery(candidateStacks);
        }

        Map<ItemStackKey, Long> backpackAvail = RecipeSourceCollector.backpackAvailability(player, wanted);
        Map<ItemStackKey, Long> netAvail = RecipeSourceCollector.netAvailability(wanted);
        // With neither source offering a wanted item, nothing here changes JEI's result.
        if (backpackAvail.isEmpty() && netAvail.isEmpty()) {
            return; // 没有额外来源, 让原逻辑自己处理报错
        }

        // 取出 craftingSlots / inventorySlots 并校验; 失败时直接返回, 交回原逻辑处理。
        final List<Slot> craftingSlots = List.copyOf(transferInfo.getRecipeSlots(container, recipe));
        final List<Slot> inventorySlots = List.copyOf(transferInfo.getInventorySlots(container, recipe));
        if (!BasicRecipeTransferHandler.validateTransferInfo(transferInfo, container, craftingSlots, inventorySlots)) {
            return;
        }
        if (!BasicRecipeTransferHandler.validateRecipeView(transferInfo, container, craftingSlots, inputViews)) {
            return;
        }
        final BasicRecipeTransferHandler.InventoryState state =
                BasicRecipeTransferHandler.getInventoryState(craftingSlots, inventorySlots, player, container, transferInfo);
        if (state == null) {
            return;
        }
        // 检查是否有足够空间放回合成格中原有的物品
        final int inputCount = (int) inputViews.stream().filter(v -> !v.isEmpty()).count();
        if (!state.hasRoom(inputCount)) {
            // Setting the return value cancels the original handler and shows the full-inventory
            // error.
            cir.setReturnValue(handlerHelper.createUserErrorWithTooltip(
                    Component.translatable("jei.tooltip.error.recipe.transfer.inventory.full")));
            return;
        }

        // 2) 以真实容器库存为基础, 为每种背包 / 网络物品追加一个 VirtualSourceSlot。
        final Map<Slot, ItemStack> available = new HashMap<>(state.availableItemStacks());

        // C2S 负载不能携带 Slot, 所以用 wireSources 列出可序列化的来源,
        // wireIndexOfVirtual 记录 虚拟槽号 → wireSources 索引。
        final List<NetFillPayload.Source> wireSources = new ArrayList<>();
        final Map<Integer, Integer> wireIndexOfVirtual = new LinkedHashMap<>();
        // 虚拟槽号从真实槽位之后开始编号
        int nextVirtualIndex = container.slots.size();

        for (Map.Entry<ItemStackKey, Long> e : backpackAvail.entrySet()) {
            long total = e.getValue();
            // The planner stack gets its count through clampToInt, while the wire Source keeps the
            // full long total.
            ItemStack allStack = e.getKey().copyStackWithCount(RecipeSourceCollector.clampToInt(total));
            int vIdx = nextVirtualIndex++;
            available.put(new VirtualSourceSlot(allStack, vIdx), allStack);
            // Recorded before the add, so size() equals the index the new Source will take; the
            // first backpack entry maps virtual slot 46 to wire index 0.
            wireIndexOfVirtual.put(vIdx, wireSources.size());
            // 以单个物品作模板, 附带可用总量
            wireSources.add(new NetFillPayload.Source(false, -1, NetFillPayload.KIND_BACKPACK, e.getKey().copyStackWithCount(1), total));
        }
        // Network entries come after the backpack ones, so an item present in both gets two
        // separate virtual slots.
        for (Map.Entry<ItemStackKey, Long> e : netAvail.entrySet()) {
            long total = e.getValue();
            ItemStack allStack = e.getKey().copyStackWithCount(RecipeSourceCollector.clampToInt(total));
            int vIdx = nextVirtualIndex++;
            available.put(new VirtualSourceSlot(allStack, vIdx), allStack);
            wireIndexOfVirtual.put(vIdx, wireSources.size());
            wireSources.add(new NetFillPayload.Source(false, -1, NetFillPayload.KIND_NET, e.getKey().copyStackWithCount(1), total));
        }

        // JEI picks from real and virtual slots alike; any input it cannot cover ends up in
        // missingItems.
        RecipeTransferOperationsResult result = RecipeTransferUtil.getRecipeTransferOperations(
                stackHelper, available, inputViews, craftingSlots);

        if (!result.missingItems.isEmpty()) {
            cir.setReturnValue(handlerHelper.createUserErrorForMissingSlots(
                    Component.translatable("jei.tooltip.error.recipe.transfer.missing"),
                    result.missingItems));
            return;
        }

        // 3) 只有 doTransfer 时才下发; 否则仅返回成功。
        if (doTransfer) {
            // Read only when sending; a check without doTransfer skips straight to the success
            // result.
            final boolean requireCompleteSets = transferInfo.requireCompleteSets(container, recipe);
            // 把 op 折叠为 wire-safe Op:
            //  - 真实槽位: 首次出现时追加一个 Source, 之后复用其索引。
            //  - 虚拟槽位: 直接用 wireIndexOfVirtual 找出对应 Source 索引。
            final Map<Integer, Integer> wireIndexOfReal = new LinkedHashMap<>();
            final List<NetFillPayload.Op> ops = new ArrayList<>(result.results.size());
            for (TransferOperation op : result.results) {
                int srcId = op.inventorySlotId();
                int craftId = op.craftingSlotId();
                int wIdx;
                // Real sources are appended after all virtual ones, on first use only. With two
                // virtual sources at wire 0 and 1, the first op from real slot 10 gets wire 2, and
                // later ops from slot 10 reuse it.
                if (srcId < container.slots.size()) {
                    wIdx = wireIndexOfReal.computeIfAbsent(srcId, id -> {
                        wireSources.add(new NetFillPayload.Source(true, id, NetFillPayload.KIND_REAL_SLOT,
                                ItemStack.EMPTY, 0L));
                        return wireSources.size() - 1;
                    });
                } else {
                    Integer fromVirtual = wireIndexOfVirtual.get(srcId);
                    // Returning here sends nothing and lets JEI's original transfer run instead.
                    if (fromVirtual == null) {
                        // 找不到对应来源时不下发任何 op, 交回原逻辑。
                        return;
                    }
                    wIdx = fromVirtual;
                }
                // Each Op carries the wire source index, the target crafting slot and the item
                // count.
                ops.add(new NetFillPayload.Op(wIdx, craftId, op.count()));
            }
            SBNetJeiIndex.LOGGER.debug(
                    "[SBNetJeiIndex][client] 下发转移计划: 容器={}, ops={}, 背包来源={}, 网络来源={}, maxTransfer={}",
                    container.getClass().getSimpleName(),
                    ops.size(),
                    backpackAvail.size(),
                    netAvail.size(),
                    maxTransfer
            );
            // The settings maxTransfer and requireCompleteSets are forwarded for the server to
            // apply.
            PacketDistributor.sendToServer(
                    new NetFillPayload(List.copyOf(wireSources), List.copyOf(ops), maxTransfer, requireCompleteSets)
            );
        }

        // A null error tells JEI the transfer is possible and cancels the original method; this is
        // also reached when doTransfer is false.
        cir.setReturnValue(null);
    }
}
