// Stand-in for L2Tabs' BaseCuriosListMenu: the paged Curios list menu and its page buttons.
package dev.xkmc.l2tabs.compat.common;

import dev.xkmc.l2tabs.compat.api.IAccessoriesWrapper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class BaseCuriosListMenu<T extends BaseCuriosListMenu<T>> extends AbstractContainerMenu {
    public final IAccessoriesWrapper curios;

    protected BaseCuriosListMenu(int containerId, IAccessoriesWrapper curios) {
        super(containerId);
        this.curios = curios;
    }

    public abstract void switchPage(ServerPlayer player, int page);

    @Override
    public boolean clickMenuButton(Player player, int btn) {
        if (btn == 1) return checkSwitch(player, curios.page - 1);
        if (btn == 2) return checkSwitch(player, curios.page + 1);
        return super.clickMenuButton(player, btn);
    }

    private boolean checkSwitch(Player player, int page) {
        if (page < 0 || page >= curios.total) {
            return false;
        }
        if (player instanceof ServerPlayer sp) {
            CuriosEventHandler.openMenuWrapped(sp, () -> switchPage(sp, page));
        } else {
            slots.clear();
        }
        return true;
    }
}
