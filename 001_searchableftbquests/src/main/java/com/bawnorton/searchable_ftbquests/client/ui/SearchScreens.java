/*
 * Tracks the one open SearchScreen in static volatile fields so other code can ask whether a
 * search is open, push suggestions to it, or have it refresh its results. On close it records the
 * time and mouse position, and suppressHoverUntilMouseMove reports true until the mouse moves or
 * two seconds pass.
 */
package com.bawnorton.searchable_ftbquests.client.ui;

import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;

import java.util.List;

import net.minecraft.client.Minecraft;

public final class SearchScreens {
    private static final long REOPEN_SUPPRESS_WINDOW_MS = 2000L;

    private static volatile SearchScreen open = null;
    private static volatile long closedAtMillis = 0L;
    /**
     * Integer.MIN_VALUE until the first close is recorded.
     */
    private static volatile int closedMouseX = Integer.MIN_VALUE;
    private static volatile int closedMouseY = Integer.MIN_VALUE;

    private SearchScreens() {
    }

    static void onOpened(SearchScreen screen) {
        open = screen;
        // A new opening cancels any pending hover suppression.
        closedAtMillis = 0L;
    }

    static void onClosed() {
        open = null;
        closedAtMillis = System.currentTimeMillis();
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null) {
            closedMouseX = (int) minecraft.mouseHandler.xpos();
            closedMouseY = (int) minecraft.mouseHandler.ypos();
        }
    }

    public static boolean isOpen() {
        return open != null;
    }

    public static boolean updateSuggestions(List<Suggestion> suggestions) {
        SearchScreen screen = open;
        if (screen == null) return false;
        screen.updateSuggestions(suggestions);
        return true;
    }

    /**
     * Example: closed at time T with the mouse at (100, 50). A call before T + 2000 ms with the
     * mouse still there returns true; a timeout or any whole-pixel move clears closedAtMillis, so
     * later calls return false at once.
     */
    public static boolean suppressHoverUntilMouseMove() {
        long closedAt = closedAtMillis;
        if (closedAt == 0L) return false;
        if (System.currentTimeMillis() - closedAt > REOPEN_SUPPRESS_WINDOW_MS) {
            closedAtMillis = 0L;
            return false;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) return false;
        int mouseX = (int) minecraft.mouseHandler.xpos();
        int mouseY = (int) minecraft.mouseHandler.ypos();
        if (mouseX != closedMouseX || mouseY != closedMouseY) {
            closedAtMillis = 0L;
            return false;
        }
        return true;
    }

    public static void refreshIfOpen() {
        SearchScreen screen = open;
        if (screen == null) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) return;
        // Deferred to the client thread; open is read again there because the screen may have
        // closed in between.
        minecraft.execute(() -> {
            SearchScreen current = open;
            if (current != null) {
                current.refreshResultsKeepingView();
            }
        });
    }
}
