/*
 * Cancels checkSwitch at its head and supplies its own result: pages outside 0 to curios.total
 * minus one return false, valid pages return true, and for a server player the switch runs inside
 * CuriosEventHandler.openMenuWrapped.
 */
package com.example.l2curiospagefix.mixin;

import dev.xkmc.l2tabs.compat.api.IAccessoriesWrapper;
import dev.xkmc.l2tabs.compat.common.BaseCuriosListMenu;
import dev.xkmc.l2tabs.compat.common.CuriosEventHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces {@code BaseCuriosListMenu.checkSwitch}: a page within range is switched to
 * through {@code CuriosEventHandler.openMenuWrapped} on the server, and any other page
 * is rejected.
 */
@Mixin(value = BaseCuriosListMenu.class, remap = false)
public abstract class BaseCuriosListMenuMixin {

    @Inject(
            method = "checkSwitch(Lnet/minecraft/world/entity/player/Player;I)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void l2curiospagefix$checkSwitch(Player player, int page, CallbackInfoReturnable<Boolean> cir) {
        BaseCuriosListMenu<?> self = (BaseCuriosListMenu<?>) (Object) this;
        IAccessoriesWrapper curios = self.curios;
        // With total 3, pages 0, 1 and 2 pass, while 3 or -1 return false without switching.
        if (page < 0 || page >= curios.total) {
            cir.setReturnValue(false);
            return;
        }
        // For any other player, only true is returned and no page change happens here.
        if (player instanceof ServerPlayer sp) {
            CuriosEventHandler.openMenuWrapped(sp, () -> self.switchPage(sp, page));
        }
        cir.setReturnValue(true);
    }
}
