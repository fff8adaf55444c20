// Stand-in for Beyond Dimensions' DimensionsNetMenu: the net terminal's menu, showing the net's storage.
package com.wintercogs.beyonddimensions.common.menu;

import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.storage.handler.impl.AbstractUnorderedStackHandler;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class DimensionsNetMenu extends AbstractContainerMenu {
    public final AbstractUnorderedStackHandler storage;
    private final DimensionsNet net;

    public DimensionsNetMenu(int containerId, DimensionsNet net) {
        super(containerId);
        this.net = net;
        this.storage = net.getUnifiedStorage();
    }

    @Override
    public boolean stillValid(Player player) {
        return DimensionsNet.getNetFromPlayer(player) == net;
    }
}
