// Stand-in for L2Tabs' CuriosEventHandler: reopens a menu while keeping the carried stack.
package dev.xkmc.l2tabs.compat.common;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class CuriosEventHandler {
    public static void openMenuWrapped(ServerPlayer player, Runnable run) {
        ItemStack carried = player.containerMenu.getCarried();
        player.containerMenu.setCarried(ItemStack.EMPTY);
        run.run();
        player.containerMenu.setCarried(carried);
    }
}
