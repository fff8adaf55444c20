/*
 * Draws navigation highlights over quest buttons in three steps per frame. At the start of draw,
 * last frame's captured rectangles are cleared. When the offset background is drawn, the position,
 * size and shape of each button whose quest is highlighted are recorded. At the end of draw, each
 * recorded shape is filled in light blue with the quest's current alpha. Capture only works if
 * drawOffsetBackground runs between the start and end of draw. require = 0 lets the mod still load
 * if a target method is not found.
 */
package com.bawnorton.searchable_ftbquests.client.mixin;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.client.ui.QuestHighlights;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.Theme;
import dev.ftb.mods.ftblibrary.ui.Widget;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestButton;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestPanel;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestShape;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = QuestPanel.class, remap = false)
abstract class QuestPanelMixin {
    @Inject(method = "draw", at = @At("HEAD"), require = 0)
    private void searchableFTBQuests$beginFrame(final GuiGraphics graphics, final Theme theme, final int x, final int y, final int w, final int h, final CallbackInfo ci) {
        // Clearing here keeps rectangles from a previous frame, or from quests no longer shown,
        // from being drawn again.
        QuestHighlights.clearFrameRects();
    }

    @Inject(method = "drawOffsetBackground", at = @At("HEAD"), require = 0)
    private void searchableFTBQuests$captureRects(final GuiGraphics graphics, final Theme theme, final int x, final int y, final int w, final int h, final CallbackInfo ci) {
        // Skips the widget scan entirely when no quest is highlighted.
        if (!QuestHighlights.hasActiveHighlights()) {
            return;
        }

        // Any failure is logged and swallowed, so a highlight problem never breaks the panel's own
        // background drawing.
        try {
            for (final Widget widget : ((Panel) (Object) this).getWidgets()) {
                if (!(widget instanceof QuestButton questButton)) {
                    continue;
                }

                // Buttons whose object from moveAndDeleteFocus() is not a Quest cannot be
                // highlighted.
                if (!(questButton.moveAndDeleteFocus() instanceof Quest quest)) {
                    continue;
                }

                final long questId = quest.getId();
                if (!QuestHighlights.isActive(questId)) {
                    continue;
                }

                // Widget coordinates are recorded at background time, so the overlay drawn later
                // lines up with where the button was laid out this frame.
                QuestHighlights.captureRect(questId, quest.getShape(), questButton.getX(), questButton.getY(), questButton.width, questButton.height);
            }
        } catch (final Throwable t) {
            SearchableFTBQuests.LOGGER.error("Failed to capture quest highlight rectangles", t);
        }
    }

    @Inject(method = "draw", at = @At("TAIL"), require = 0)
    private void searchableFTBQuests$drawNavHighlights(final GuiGraphics graphics, final Theme theme, final int x, final int y, final int w, final int h, final CallbackInfo ci) {
        // Nothing was captured this frame, so there is nothing to draw.
        if (QuestHighlights.frameRects().isEmpty()) {
            return;
        }

        try {
            for (final QuestHighlights.Captured captured : QuestHighlights.frameRects().values()) {
                final int alpha = QuestHighlights.alphaFor(captured.questId());
                // A zero or negative alpha means this highlight is currently invisible.
                if (alpha <= 0) {
                    continue;
                }

                // The shape is looked up again by its stored id; unknown shapes and shapes that do
                // not draw are skipped.
                final QuestShape shape = QuestShape.get(captured.shapeId());
                if (shape == null || !shape.shouldDraw()) {
                    continue;
                }

                // The overlay uses the button's own shape, tinted light blue with the highlight's
                // alpha, over the captured rectangle.
                shape.getShape()
                        .withColor(Color4I.LIGHT_BLUE.withAlpha(alpha))
                        .draw(graphics, captured.x(), captured.y(), captured.w(), captured.h());
            }
        } catch (final Throwable t) {
            SearchableFTBQuests.LOGGER.error("Failed to draw quest navigation highlights", t);
        }
    }
}
