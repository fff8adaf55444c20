/*
 * Makes the FTB Quests chapter side panel slide smoothly by returning, between ticks, an
 * extrapolated x position instead of the position tick last stored. The tick hook stamps the time
 * after each tick. getX then moves curX by the elapsed time toward the open position 0 or the
 * closed position -width.
 */
package com.valvilix.plumesftbcompat.mixin;

import dev.ftb.mods.ftblibrary.ui.Widget;
import dev.ftb.mods.ftbquests.client.gui.quests.ChapterPanel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Smooth sidepanel slide animation.
 */
@Mixin(value = ChapterPanel.class, remap = false)
public abstract class ChapterPanelMixin {

    @Shadow
    boolean expanded;

    @Shadow
    int curX;

    /** Timestamp of the most recent ChapterPanel.tick() call. */
    private long plumesftbcompat$lastTickNanos = 0L;

    @Inject(method = "tick", at = @At("TAIL"), remap = false, require = 0)
    private void plumesftbcompat$onPanelTick(CallbackInfo ci) {
        // The stamp is taken at the tail, so it matches curX after tick has updated it.
        plumesftbcompat$lastTickNanos = System.nanoTime();
    }

    // Extrapolates curX by the time elapsed since the last tick.
    @Inject(method = "getX", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void plumesftbcompat$smoothGetX(CallbackInfoReturnable<Integer> cir) {
        // Before the first tick, the original getX runs unchanged.
        if (plumesftbcompat$lastTickNanos == 0L) {
            return;
        }

        // 1 tick = 50ms = 50_000_000ns; animation speed = 40 px per tick
        float delta = (System.nanoTime() - plumesftbcompat$lastTickNanos) / 50_000_000f;
        // Example: 25 ms after a tick, delta is 0.5 and moveAmount is 20. An expanding panel with
        // curX=-100 then reports -80.
        float moveAmount = delta * 40f;

        if (expanded) {
            // min with 0 caps an expanding panel at its open position, however long it has been
            // since the last tick.
            cir.setReturnValue(Math.min((int) Math.floor(curX + moveAmount), 0));
        } else {
            // A collapsing panel moves left and is capped at minus the widget width, its fully
            // hidden position.
            cir.setReturnValue(Math.max((int) Math.ceil(curX - moveAmount), -((Widget) (Object) this).width));
        }
    }
}
