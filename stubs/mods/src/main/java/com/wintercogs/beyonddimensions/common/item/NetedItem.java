// Stand-in for Beyond Dimensions' NetedItem: an item bound to a net by the net id it carries.
package com.wintercogs.beyonddimensions.common.item;

import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class NetedItem extends Item {
    public static final DataComponentType<Integer> NET_ID = new DataComponentType<>("beyonddimensions:net_id");

    public NetedItem() {
        super(new Properties().stacksTo(1));
    }

    public static DimensionsNet getNet(ItemStack stack) {
        Integer id = stack.get(NET_ID);
        return id == null ? null : DimensionsNet.getNetFromId(id);
    }
}
