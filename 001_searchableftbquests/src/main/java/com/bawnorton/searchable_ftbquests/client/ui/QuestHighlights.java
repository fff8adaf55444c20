/*
 * Holds fading highlight animations keyed by quest id, along with each quest's captured shape and
 * bounds for the current frame. mark stores 0 as a pending end time. The first alphaFor call
 * starts a 3000 ms clock, after which alpha rises and falls through two smoothstep envelopes, and
 * the entry is removed once it expires.
 */
package com.bawnorton.searchable_ftbquests.client.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.Mth;

public final class QuestHighlights {

    /**
     * Length of one highlight animation in milliseconds.
     */
    private static final int ANIMATION_DURATION = 3000;

    /**
     * Fade-in takes the first 20% (600 ms) and fade-out the last 40% (1200 ms).
     */
    private static final float FADE_IN_FRACTION = 0.2F;
    private static final float FADE_OUT_FRACTION = 0.4F;
    /**
     * Alpha at the plateau, out of 255.
     */
    private static final float PEAK_ALPHA = 200F;

    /**
     * A value of 0 means marked but not yet drawn; a positive value is the end timestamp in
     * milliseconds.
     */
    private static final Map<Long, Long> HIGHLIGHTS = new ConcurrentHashMap<>();
    /**
     * Holds one rectangle per quest; a later capture for the same id replaces the earlier one.
     */
    private static final Map<Long, Captured> FRAME_RECTS = new ConcurrentHashMap<>();

    private QuestHighlights() {
    }

    public static boolean hasActiveHighlights() {
        return !HIGHLIGHTS.isEmpty();
    }

    public record Captured(long questId, String shapeId, int x, int y, int w, int h) {
    }

    public static void captureRect(long questId, String shapeId, int x, int y, int w, int h) {
        FRAME_RECTS.put(questId, new Captured(questId, shapeId, x, y, w, h));
    }

    public static void clearFrameRects() {
        FRAME_RECTS.clear();
    }

    /**
     * Returns the live map, so callers see later captures and clears.
     */
    public static Map<Long, Captured> frameRects() {
        return FRAME_RECTS;
    }

    public static void mark(long questId) {
        if (questId < 0) return;
        // Re-marking an animating quest resets it to pending, which restarts the animation.
        HIGHLIGHTS.put(questId, 0L);
        prune();
    }

    public static void clear(long questId) {
        if (questId < 0) return;
        HIGHLIGHTS.remove(questId);
    }

    public static boolean isActive(long questId) {
        Long endTime = HIGHLIGHTS.get(questId);
        // A pending entry (0) counts as active even before its clock has started.
        return endTime != null && (endTime == 0 || endTime > System.currentTimeMillis());
    }

    public static int alphaFor(long questId) {
        if (questId < 0) return 0;

        Long endTime = HIGHLIGHTS.get(questId);
        if (endTime == null) return 0;

        // The clock starts on the first alpha query rather than at mark time.
        if (endTime <= 0) {
            endTime = System.currentTimeMillis() + ANIMATION_DURATION;
            HIGHLIGHTS.put(questId, endTime);
        }

        final long remainingTime = endTime - System.currentTimeMillis();
        if (remainingTime <= 0) {
            HIGHLIGHTS.remove(questId);
            return 0;
        }

        // With 300 ms left, progress is 0.9. Fade-in gives smoothstep(4.5) = 1 and fade-out gives
        // smoothstep(0.25) = 0.15625, so alpha is (int)(200 × 0.15625) = 31.
        final float progress = 1F - remainingTime / (float) ANIMATION_DURATION;
        final float envelope =
                smoothstep(progress / FADE_IN_FRACTION)
                        * smoothstep((1F - progress) / FADE_OUT_FRACTION);

        // Envelopes close to zero return 0 instead of an almost invisible alpha.
        if (envelope <= 0.002F) return 0;
        return Mth.clamp((int) (PEAK_ALPHA * envelope), 0, 255);
    }

    private static void prune() {
        final long now = System.currentTimeMillis();
        // Only started, expired entries are dropped, so pending 0 entries survive.
        HIGHLIGHTS.entrySet().removeIf(e -> e.getValue() > 0 && e.getValue() <= now);
    }

    private static float smoothstep(float t) {
        final float x = Mth.clamp(t, 0F, 1F);
        // The cubic 3x² − 2x³ on the clamped input, which gives 0 at 0 and 1 at 1.
        return x * x * (3F - 2F * x);
    }
}
