/*
 * Draws a short text badge with a light red background on a sidebar button. The text comes from a
 * supplier that is called at most once per interval rather than every frame, and the result is
 * cached between calls. A supplier that throws yields an empty string, and an empty string draws
 * nothing.
 */
package com.valvilix.plumesftbcompat.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ftb.mods.ftblibrary.api.sidebar.ButtonOverlayRender;
import dev.ftb.mods.ftblibrary.icon.Color4I;

import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class CachedTextOverlay implements ButtonOverlayRender {
    private final Supplier<String> supplier;
    private final long intervalMillis;
    private String cachedText = "";
    /**
     * Starts at 0, which makes the first render fetch the text.
     */
    private long nextCheck;

    public CachedTextOverlay(Supplier<String> supplier, long intervalMillis) {
        this.supplier = supplier;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void render(GuiGraphics graphics, Font font, int buttonSize) {
        long now = Util.getMillis();
        if (now >= nextCheck) {
            try {
                cachedText = supplier.get();
            } catch (Exception ignored) {
                cachedText = "";
            }
            // The next fetch is timed from this render, not from the previous deadline. With
            // intervalMillis=500, a render at 1200 schedules the next fetch for 1700.
            nextCheck = now + intervalMillis;
        }

        if (!cachedText.isEmpty()) {
            int textWidth = font.width(cachedText);
            // The badge is right-aligned to the button. For example, textWidth=12 and buttonSize=16
            // give a box at x=4, 13 wide, with the text at x=5.
            Color4I.LIGHT_RED.draw(graphics, buttonSize - textWidth, -1, textWidth + 1, 9);
            graphics.drawString(font, cachedText, buttonSize - textWidth + 1, 0, 0xFFFFFFFF);
            // Resets the shader color to opaque white after the fill and the text, so later
            // drawing is not tinted.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }
    }
}
