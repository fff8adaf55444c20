/*
 * Shows a dropdown of search suggestions under the search field of its parent SearchScreen.
 * updateSuggestions rebuilds one button per suggestion, sized to at most six rows, and scrolls for
 * the rest. A single selectedIndex is shared by keyboard cycling, mouse hover and the highlight
 * drawn on each entry. Clicking an entry passes its suggestion to the parent's applySuggestion,
 * and getSelected exposes the same selection to the parent.
 */
package com.bawnorton.searchable_ftbquests.client.ui;

import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.ftb.mods.ftblibrary.icon.Icons;
import dev.ftb.mods.ftblibrary.ui.BlankPanel;
import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.SimpleTextButton;
import dev.ftb.mods.ftblibrary.ui.Theme;
import dev.ftb.mods.ftblibrary.ui.Widget;
import dev.ftb.mods.ftblibrary.ui.WidgetType;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.NotNull;

public class SuggestionPanel extends BlankPanel {
    private final SearchScreen parentPanel;
    private final List<Suggestion> currentSuggestions = new ArrayList<>();
    /**
     * -1 means nothing is selected; it is reset to 0 whenever a non-empty list arrives.
     */
    public int selectedIndex = -1;

    public SuggestionPanel(SearchScreen parentPanel) {
        super(parentPanel, "SuggestionPanel");
        this.parentPanel = parentPanel;
    }

    public void updateSuggestions(List<Suggestion> suggestions) {
        currentSuggestions.clear();
        currentSuggestions.addAll(suggestions);
        // Old entry buttons are dropped so every call rebuilds the panel from scratch.
        getWidgets().clear();

        if(suggestions.isEmpty()) {
            selectedIndex = -1;
            // An empty list collapses the panel to zero size instead of leaving an empty box.
            setPosAndSize(0, 0, 0, 0);
            return;
        }

        selectedIndex = 0;
        final int itemHeight = 14;
        int maxDisplayed = Math.min(suggestions.size(), 6);
        // For example, 10 suggestions give min(10, 6) = 6 rows, so 6 * 14 = 84 pixels; the other
        // four are reached by scrolling.
        int totalHeight = maxDisplayed * itemHeight;
        // A new list starts at the top, since an old scroll offset may point past the new content.
        setScrollY(0);
        setPosAndSize(10, 25, parentPanel.getSearchFieldWidth(), totalHeight);

        // A button is built for every suggestion, not just the visible six, so scrolling can
        // reveal them.
        for(int i = 0; i < suggestions.size(); i++) {
            add(createSuggestionEntry(suggestions, i, itemHeight));
        }

        alignWidgets();
    }

    private @NotNull Button createSuggestionEntry(List<Suggestion> suggestions, int index, int itemHeight) {
        Suggestion suggestion = suggestions.get(index);
        MutableComponent text = Component.empty();
        Component friendlyName = suggestion.friendlyName();
        // The label is "friendly name (display)" when a friendly name exists, otherwise just the
        // display text.
        if(!friendlyName.getString().isEmpty()) {
            text.append(friendlyName);
            if(!suggestion.display().isEmpty()) {
                text.append(" (").append(suggestion.display()).append(")");
            }
        } else {
            text.append(suggestion.display());
        }
        Button button = new SimpleTextButton(this, text, Icons.COLOR_BLANK) {
            @Override
            public boolean checkMouseOver(int mouseX, int mouseY) {
                boolean isOver = super.checkMouseOver(mouseX, mouseY);
                // only let hovering change the selection when the mouse actually moved
                if(isOver && (mouseX != parentPanel.lastMouseX || mouseY != parentPanel.lastMouseY)) {
                    selectedIndex = index;
                    parentPanel.lastMouseX = mouseX;
                    parentPanel.lastMouseY = mouseY;
                }
                return isOver;
            }

            @Override
            public void onClicked(MouseButton button) {
                playClickSound();
                parentPanel.applySuggestion(suggestion);
            }

            @Override
            public void drawBackground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
                // Only the selected entry gets a highlight, so the highlight follows selectedIndex
                // rather than the raw mouse position.
                if(index == selectedIndex) theme.drawButton(graphics, x, y, w, h, WidgetType.MOUSE_OVER);
            }

            @Override
            public WidgetType getWidgetType() {
                if(suggestion.completable()) {
                    return super.getWidgetType();
                } else {
                    return WidgetType.DISABLED;
                }
            }
        };
        // Entries stack by index, e.g. index 3 sits at y = 3 * 14 = 42 inside the panel.
        button.setPosAndSize(0, index * itemHeight, parentPanel.getSearchFieldWidth(), itemHeight);

        return button;
    }

    @Override
    public void drawBackground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
        graphics.fill(x, y, x + w, y + h, 0x10000000);
    }

    @Override
    public void draw(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        // render above the rest of the screen
        pose.translate(0.0F, 0.0F, 500.0F);
        super.draw(graphics, theme, x, y, w, h);
        pose.popPose();
    }

    public void cycleSelection(int direction) {
        if(currentSuggestions.isEmpty()) return;

        // Wraps at both ends: with 5 entries, index 4 plus 1 gives 0, and index 0 minus 1 gives (0
        // - 1 + 5) % 5 = 4.
        selectedIndex = (selectedIndex + direction + currentSuggestions.size()) % currentSuggestions.size();
        Widget selectedWidget = getWidget(selectedIndex);
        if(selectedWidget == null) return;

        // scroll just enough to keep the selected entry visible
        int y = selectedWidget.posY;
        int h = selectedWidget.height;
        int scrollY = (int) getScrollY();
        int panelHeight = height;
        int targetScroll = scrollY;
        // With an 84-pixel panel at scroll 0, an entry at y 84 with height 14 gives target 84 + 14
        // - 84 = 14.
        if (y < scrollY) {
            targetScroll = y;
        } else if (y + h > scrollY + panelHeight) {
            targetScroll = y + h - panelHeight;
        }
        // Clamping keeps the target between the top and the last full page of content.
        int maxScroll = Math.max(0, getContentHeight() - panelHeight);
        targetScroll = Math.max(0, Math.min(targetScroll, maxScroll));
        if (targetScroll != scrollY) {
            setScrollY(targetScroll);
        }
    }

    /**
     * Returns null when no suggestion is selected or the index is out of range.
     */
    public Suggestion getSelected() {
        if(selectedIndex >= 0 && selectedIndex < currentSuggestions.size()) {
            return currentSuggestions.get(selectedIndex);
        }
        return null;
    }

    public boolean hasSuggestions() {
        return !currentSuggestions.isEmpty();
    }
}
