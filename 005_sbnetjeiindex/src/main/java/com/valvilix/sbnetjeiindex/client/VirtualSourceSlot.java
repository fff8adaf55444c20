/*
 * A read-only slot that wraps one fixed stack so JEI's transfer planner treats backpack or network
 * items as an ordinary source slot. Its index is set past the container's real slots so planned
 * operations can be mapped back to wire sources. Writes and removals do nothing on the client.
 */
package com.valvilix.sbnetjeiindex.client;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 仅客户端使用的虚拟取材槽位。
 *
 * 让 JEI 的转移计划把背包 / 维度网络中的物品当作取材来源;
 * 客户端不移动任何物品, 实际扣减由服务端执行。
 */
public final class VirtualSourceSlot extends Slot {

    private final ItemStack stack;

    public VirtualSourceSlot(ItemStack stack, int virtualIndex) {
        // 容器与坐标均为占位
        super(new SimpleContainer(ItemStack.EMPTY), 0, 0, 0);
        this.stack = stack;
        // 使用排在真实槽位之后的虚拟索引, 避免与真实 Slot.index 重叠。
        this.index = virtualIndex;
    }

    @Override
    public ItemStack getItem() {
        return stack;
    }

    public void set(ItemStack newStack) {
        // noop, 绝不修改内部 stack。
    }

    @Override
    public boolean mayPlace(ItemStack toPlace) {
        // 只接受与本槽位同种物品(含组件)。
        return ItemStack.isSameItemSameComponents(toPlace, stack);
    }

    @Override
    public int getMaxStackSize(ItemStack referenceStack) {
        // The limit comes from the stack being placed, not from any container.
        return referenceStack.getMaxStackSize();
    }

    public ItemStack remove(int amount) {
        return ItemStack.EMPTY; // 客户端不真正摘取
    }
}
