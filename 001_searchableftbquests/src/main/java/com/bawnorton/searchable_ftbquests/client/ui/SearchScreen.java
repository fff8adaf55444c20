/*
 * Shows a full-window quest search over an existing quest screen. Each edit of the text box
 * normalizes the query, asks SuggestionGenerator for completions at the cursor and
 * FuzzySearchEngine for matches, and rebuilds the results panel with one row per match. Keys go
 * first to the suggestion popup while it has entries, then to the result selection, and otherwise
 * back to the text field. selectedIndex is shared by key handling, row hover and row highlighting.
 * Choosing a result closes the search, selects the quest's chapter in the stored QuestScreen,
 * scrolls to the quest and may open its details.
 */
package com.bawnorton.searchable_ftbquests.client.ui;

import com.bawnorton.searchable_ftbquests.client.search.FuzzySearchEngine;
import com.bawnorton.searchable_ftbquests.client.search.SearchableQuest;
import com.bawnorton.searchable_ftbquests.client.search.query.QueryLexer;
import com.bawnorton.searchable_ftbquests.client.search.suggestion.SuggestionGenerator;
import com.bawnorton.searchable_ftbquests.suggestion.Suggestion;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.Icons;
import dev.ftb.mods.ftblibrary.ui.BaseScreen;
import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.ContextMenuItem;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.ScreenWrapper;
import dev.ftb.mods.ftblibrary.ui.SimpleTextButton;
import dev.ftb.mods.ftblibrary.ui.TextBox;
import dev.ftb.mods.ftblibrary.ui.Theme;
import dev.ftb.mods.ftblibrary.ui.Widget;
import dev.ftb.mods.ftblibrary.ui.WidgetLayout;
import dev.ftb.mods.ftblibrary.ui.WidgetType;
import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen;
import dev.ftb.mods.ftbquests.quest.Chapter;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.theme.property.ThemeProperties;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class SearchScreen extends BaseScreen {
    private static final double WIDTH_FRACTION = 0.85;
    private static final double HEIGHT_FRACTION = 0.85;
    private static final int HEADER_LINE_Y = 28;
    private static final int RESULTS_Y = HEADER_LINE_Y + 4;
    private static final int CLOSE_BUTTON_SIZE = 16;

    /**
     * Static, so the typed text outlives this instance; addWidgets puts it back into the field and
     * searches it again on the next opening.
     */
    private static String lastSearchQuery = "";

    private final QuestScreen questScreen;
    private TextBox searchField;
    private ResultsPanel resultsPanel;
    private SuggestionPanel suggestionPanel;
    /**
     * Position of the highlighted row among resultsPanel's widgets, with -1 meaning none; hover,
     * arrow keys and Enter all read or write it.
     */
    private int selectedIndex = -1;
    /**
     * Mouse position at the last hover-driven selection change, shared by every row so a cursor
     * that stays still cannot take the selection back from the arrow keys.
     */
    int lastMouseX = -1;
    int lastMouseY = -1;
    /**
     * Set by the text field just before it hands a key to the screen's keyPressed, so that method
     * can return false and let the field handle the key itself.
     */
    private boolean searchFocusFlag = false;

    /**
     * Only read and written through isFocused and setFocused below.
     */
    private boolean isFocused = false;

    public SearchScreen(QuestScreen questScreen) {
        // resolvePreviousScreen runs before the super constructor and supplies the screen shown at
        // the moment this one is built.
        super(resolvePreviousScreen());
        this.questScreen = questScreen;
        setOnlyRenderWidgetsInside(true);
        setOnlyInteractWithWidgetsInside(true);
    }

    private static @Nullable Screen resolvePreviousScreen() {
        Screen current = Minecraft.getInstance().screen;
        if (current instanceof ScreenWrapper wrapper && wrapper.getGui() instanceof QuestScreen) {
            return wrapper;
        }
        return current;
    }

    @Override
    public boolean onInit() {
        // Takes 85% of the window's width and height.
        return setSizeProportional((float) WIDTH_FRACTION, (float) HEIGHT_FRACTION);
    }

    @Override
    public Theme getTheme() {
        // Borrows the quest screen's theme when there is one, so colours match the quest view.
        return questScreen != null ? questScreen.getTheme() : super.getTheme();
    }

    @Override
    public void onPostInit() {
        // Registers as the open search before base initialisation, so SearchScreens can push
        // suggestions and refreshes to this instance.
        SearchScreens.onOpened(this);
        super.onPostInit();
    }

    @Override
    public void onClosed() {
        // Lets SearchScreens record the close time and mouse position used for hover suppression.
        SearchScreens.onClosed();
        super.onClosed();
    }

    @Override
    public void addWidgets() {
        int w = width;
        int h = height;
        searchField = new TextBox(this) {
            @Override
            public void onTextChanged() {
                // Saves the text on every change so a later opening starts with it.
                lastSearchQuery = getText();
                updateSearchResults(getText());
            }

            @Override
            public boolean keyPressed(Key key) {
                // Both branches return true, so Escape typed in the field only hands focus to the
                // screen and hides any suggestions; it never reaches closeSearch from here.
                if (key.keyCode == GLFW.GLFW_KEY_ESCAPE) {
                    getGui().setFocusedWidget(SearchScreen.this);
                    if (suggestionPanel != null && suggestionPanel.hasSuggestions()) {
                        suggestionPanel.updateSuggestions(List.of());
                        return true;
                    }
                    return true;
                }
                searchFocusFlag = true;
                // Lets Up, Down, Enter and Tab drive suggestions and results while the field has
                // focus; keys the screen doesn't use come back with false and fall to the field's
                // own handling.
                if (SearchScreen.this.keyPressed(key)) return true;
                return super.keyPressed(key);
            }
        };
        searchField.ghostText = Component.translatable("searchable_ftbquests.gui.search.ghost").getString();
        // The field stops 40 pixels short of the right edge, leaving room for the 16-pixel close
        // button placed 8 pixels from that edge.
        searchField.setPosAndSize(10, 8, w - 40, 16);
        searchField.setText(lastSearchQuery);
        searchField.setCursorPosition(lastSearchQuery.length());
        add(searchField);

        suggestionPanel = new SuggestionPanel(this);
        add(suggestionPanel);

        Button closeButton = new SimpleTextButton(this, Component.translatable("gui.close"), ThemeProperties.CLOSE_ICON.get()) {
            @Override
            public void onClicked(MouseButton button) {
                playClickSound();
                closeSearch();
            }
        };
        closeButton.setPosAndSize(w - CLOSE_BUTTON_SIZE - 8, 8, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE);
        add(closeButton);

        resultsPanel = new ResultsPanel(this);
        // Results start just below the header line (y 32) and fill the rest of the height.
        resultsPanel.setPosAndSize(4, RESULTS_Y, w - 10, h - RESULTS_Y - 1);
        add(resultsPanel);

        // Searches the restored text so the list is filled on opening. When addWidgets runs again
        // on the same instance the selection survives while updateQuests resets scroll to 0, so
        // the selected row is scrolled back into view.
        updateSearchResults(lastSearchQuery);
        Widget selectedWidget = resultsPanel.getWidget(selectedIndex);
        if (selectedWidget != null) {
            scrollTo(selectedWidget);
        }
    }

    @Override
    public void alignWidgets() {
        // widgets are positioned manually in addWidgets
    }

    @Override
    public void drawBackground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
        ThemeProperties.QUEST_VIEW_BACKGROUND.get().draw(graphics, x, y, w, h);
        // One-pixel divider at HEADER_LINE_Y, inset 2 pixels on each side, between the header and
        // the results.
        ThemeProperties.QUEST_VIEW_BORDER.get().draw(graphics, x + 2, y + HEADER_LINE_Y, w - 4, 1);
    }

    @Override
    public boolean drawDefaultBackground(GuiGraphics graphics) {
        // Returning false suppresses the default screen background behind the panel.
        return false;
    }

    @Override
    public boolean mousePressed(MouseButton button) {
        // The suggestion popup overlaps the results, so while it shows entries, clicks over it go
        // only to the popup and the rows beneath don't react.
        if (suggestionPanel != null && suggestionPanel.hasSuggestions() && suggestionPanel.isMouseOver()) {
            suggestionPanel.mousePressed(button);
            return true;
        }
        return super.mousePressed(button);
    }

    @Override
    public boolean mouseScrolled(double scroll) {
        if (suggestionPanel != null && suggestionPanel.hasSuggestions() && suggestionPanel.isMouseOver()) {
            suggestionPanel.mouseScrolled(scroll);
            return true;
        }
        return super.mouseScrolled(scroll);
    }

    public int getSearchFieldWidth() {
        return searchField != null ? searchField.width : 0;
    }

    public void updateSuggestions(List<Suggestion> suggestions) {
        if (suggestionPanel != null) {
            suggestionPanel.updateSuggestions(suggestions);
        }
    }

    public void applySuggestion(Suggestion suggestion) {
        if (suggestion == null) return;
        // Entries that are not completable are ignored and leave the text as it is.
        if (!suggestion.completable()) return;

        // The replacement is the whole new field text; setting cursor and selection to the same
        // position leaves nothing selected, and the search is rerun for the new text.
        searchField.setText(suggestion.replacement());
        searchField.setFocused(true);
        searchField.setCursorPosition(suggestion.cursorPosition());
        searchField.setSelectionPos(suggestion.cursorPosition());

        updateSearchResults(searchField.getText());
    }

    @Override
    public boolean keyPressed(Key key) {
        // Tab counts as Enter: it applies a suggestion or opens the selected result.
        boolean isExecute = key.keyCode == GLFW.GLFW_KEY_ENTER || key.keyCode == GLFW.GLFW_KEY_KP_ENTER || key.keyCode == GLFW.GLFW_KEY_TAB;

        // While suggestions show they take Escape and the arrows; Enter or Tab with no selected
        // suggestion falls through to open the selected result.
        if (suggestionPanel != null && suggestionPanel.hasSuggestions()) {
            if (key.keyCode == GLFW.GLFW_KEY_ESCAPE) {
                suggestionPanel.updateSuggestions(List.of());
                return true;
            } else if (key.keyCode == GLFW.GLFW_KEY_DOWN) {
                suggestionPanel.cycleSelection(1);
                return true;
            } else if (key.keyCode == GLFW.GLFW_KEY_UP) {
                suggestionPanel.cycleSelection(-1);
                return true;
            } else if (isExecute) {
                Suggestion selected = suggestionPanel.getSelected();
                if (selected != null) {
                    applySuggestion(selected);
                    return true;
                }
            }
        }

        // With no suggestions showing, Escape closes the whole search.
        if (key.keyCode == GLFW.GLFW_KEY_ESCAPE) {
            closeSearch();
            return true;
        } else if (isExecute) {
            return executeNavigation();
        } else if (key.keyCode == GLFW.GLFW_KEY_DOWN) {
            cycleSelection(1);
            return true;
        } else if (key.keyCode == GLFW.GLFW_KEY_UP) {
            cycleSelection(-1);
            return true;
        }
        // Any other key first moves focus to the field, with cursor at the end, before the base
        // screen passes it on; a key that came from the field clears the flag and returns false so
        // the field handles it.
        if (searchField != null && !searchField.isFocused()) {
                searchField.setFocused(true);
                searchField.setCursorPosition(searchField.getText().length());
                searchField.setSelectionPos(searchField.getText().length());
        } else if (searchFocusFlag) {
            searchFocusFlag = false;
            return false;
        }
        return super.keyPressed(key);
    }

    public void open() {
        openGui();
    }

    public boolean isSearching() {
        // Always true while this screen exists.
        return true;
    }

    private void closeSearch() {
        closeGui(true);
    }

    /**
     * Reruns the search without losing the view: updateQuests resets scroll to 0, so the old
     * scroll and selection are put back, with scroll clamped to the new content. Example: old
     * scroll 300, content 250, panel 200 gives a maximum of 50, so scroll becomes 50.
     */
    void refreshResultsKeepingView() {
        if (searchField == null || resultsPanel == null) {
            return;
        }
        double previousScroll = resultsPanel.getScrollY();
        int previousSelection = selectedIndex;
        updateSearchResults(searchField.getText());
        selectedIndex = previousSelection;

        int maxScroll = Math.max(0, resultsPanel.getContentHeight() - resultsPanel.height);
        resultsPanel.setScrollY(Math.max(0, Math.min(previousScroll, maxScroll)));
    }

    private void updateSearchResults(String rawQuery) {
        String query = QueryLexer.normalizeInput(rawQuery);
        if (suggestionPanel != null) {
            // The cursor comes from the field; before the field exists the end of the query is
            // used.
            int cursorPos = searchField != null ? searchField.getCursorPos() : query.length();
            List<Suggestion> suggestions = SuggestionGenerator.generateSuggestions(query, cursorPos);
            suggestionPanel.updateSuggestions(suggestions);
        }
        if (resultsPanel != null) {
            List<SearchableQuest> results = FuzzySearchEngine.getInstance().search(query);
            resultsPanel.updateQuests(results);
        }
    }

    private void cycleSelection(int direction) {
        if (resultsPanel == null || resultsPanel.getWidgets().isEmpty()) return;
        // Wraps at both ends; adding the size keeps the result non-negative. For example, with 5
        // results, index 0 moving up gives (0 - 1 + 5) % 5 = 4. With none selected (-1), Up
        // starts at the last result.
        int size = resultsPanel.getWidgets().size();
        // Down with nothing selected gives (-1 + 1 + 5) % 5 = 0, the first result.
        selectedIndex = selectedIndex < 0 && direction < 0 ? size - 1 : (selectedIndex + direction + size) % size;
        Widget selectedWidget = resultsPanel.getWidget(selectedIndex);
        if (selectedWidget != null) {
            scrollTo(selectedWidget);
        }
    }

    /**
     * Scrolls as little as needed to show the whole widget. Example: row at y 100, height 20,
     * scroll 0, panel 80: since 120 > 80 the target is 120 - 80 = 40, then clamped to between 0
     * and content height minus panel height.
     */
    private void scrollTo(Widget widget) {
        if (resultsPanel == null) return;
        int y = widget.posY;
        int h = widget.height;
        int scrollY = (int) resultsPanel.getScrollY();
        int panelHeight = resultsPanel.height;

        int targetScroll = scrollY;
        if (y < scrollY) {
            targetScroll = y;
        } else if (y + h > scrollY + panelHeight) {
            targetScroll = y + h - panelHeight;
        }

        int maxScroll = Math.max(0, resultsPanel.getContentHeight() - panelHeight);
        targetScroll = Math.max(0, Math.min(targetScroll, maxScroll));

        if (targetScroll != scrollY) {
            resultsPanel.setScrollY(targetScroll);
        }
    }

    /**
     * Returns false without closing when the quest or its chapter can't be found or the quest is
     * hidden from the player's team. Otherwise the search closes first, the chapter is selected
     * and centred on the quest (half a unit past its coordinates), and details open only if the
     * team can start its tasks, details aren't hidden until startable, or the file is editable.
     */
    private boolean executeNavigation(SearchableQuest searchableQuest) {
        if (searchableQuest == null) return false;

        ClientQuestFile file = ClientQuestFile.INSTANCE;
        Quest quest = searchableQuest.getQuest(file);
        Chapter chapter = searchableQuest.getChapter(file);

        if (quest == null || chapter == null) return false;

        TeamData teamData = file.selfTeamData;
        if (!quest.isVisible(teamData)) return false;

        closeSearch();

        questScreen.selectChapter(chapter);
        questScreen.questPanel.scrollTo(quest.getX() + 0.5, quest.getY() + 0.5);

        if (teamData.canStartTasks(quest) || !quest.hideDetailsUntilStartable() || file.canEdit()) {
            questScreen.open(quest, false);
        }

        questScreen.questPanel.refreshWidgets();
        QuestHighlights.mark(quest.getId());
        return true;
    }

    /**
     * Fails when nothing is selected or the index is past the current rows.
     */
    private boolean executeNavigation() {
        if (resultsPanel == null || selectedIndex < 0 || selectedIndex >= resultsPanel.getWidgets().size())
            return false;

        Widget widget = resultsPanel.getWidgets().get(selectedIndex);
        if (widget instanceof QuestEntry questEntry) {
            return executeNavigation(questEntry.quest);
        }
        return false;
    }

    /**
     * Right-click menu with two entries: navigate, enabled when the quest is visible to the team,
     * and preview, enabled on the same test executeNavigation uses to open details; disabled
     * entries show a lock icon.
     */
    private void openEntryContextMenu(SearchableQuest entry) {
        ClientQuestFile questFile = ClientQuestFile.INSTANCE;
        var quest = entry.getQuest(questFile);
        if (quest == null) return;

        TeamData teamData = questFile.selfTeamData;
        boolean canPreview = teamData.canStartTasks(quest) || !quest.hideDetailsUntilStartable() || questFile.canEdit();
        boolean isVisible = quest.isVisible(teamData);

        List<ContextMenuItem> items = new ArrayList<>();

        items.add(new ContextMenuItem(
                Component.translatable("searchable_ftbquests.gui.navigate"),
                isVisible ? Icons.MARKER : Icons.LOCK,
                ignored -> executeNavigation(entry)
        ).setEnabled(isVisible));

        items.add(new ContextMenuItem(
                Component.translatable("searchable_ftbquests.gui.preview"),
                canPreview ? Icons.INFO : Icons.LOCK,
                ignored -> previewQuest(quest)
        ).setEnabled(canPreview));

        openContextMenu(items);
    }

    /**
     * Opens the quest's details directly, without changing chapter or marking a highlight.
     */
    private void previewQuest(Quest quest) {
        closeSearch();
        questScreen.open(quest, false);
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        this.isFocused = focused;
    }

    /**
     * Holds one QuestEntry per result, each given its position in the list so it can be compared
     * with selectedIndex.
     */
    private class ResultsPanel extends Panel {
        private List<SearchableQuest> quests = List.of();

        public ResultsPanel(Panel parent) {
            super(parent);
        }

        public void updateQuests(List<SearchableQuest> newQuests) {
            this.quests = newQuests;
            // A new result list always starts at the top.
            setScrollY(0);
            refreshWidgets();
        }

        @Override
        public void addWidgets() {
            for (int i = 0; i < quests.size(); i++) {
                add(new QuestEntry(this, quests.get(i), i));
            }
        }

        @Override
        public void alignWidgets() {
            align(new WidgetLayout.Vertical(0, 2, 2));
        }
    }

    /**
     * One result row, 20 pixels high and as wide as the results panel, filled by a single button.
     */
    private class QuestEntry extends Panel {
        private final SearchableQuest quest;
        private final int index;
        private SimpleTextButton button;

        public QuestEntry(Panel parent, SearchableQuest quest, int index) {
            super(parent);
            this.quest = quest;
            this.index = index;
            setSize(parent.width, 20);
        }

        @Override
        public void addWidgets() {
            // Label reads as the quest title followed by its chapter title in brackets.
            Component text = Component.literal("%s (%s)".formatted(quest.title(), quest.chapterTitle()));

            var liveQuest = quest.getQuest(ClientQuestFile.INSTANCE);
            // Prefers the icon of the quest as it now stands in the client quest file, falling
            // back to the stored icon when that quest can't be found.
            Icon entryIcon = liveQuest != null ? liveQuest.getIcon() : quest.icon();

            button = new SimpleTextButton(this, text, entryIcon) {
                @Override
                public void onClicked(MouseButton button) {
                    // Right-click opens the context menu instead of navigating.
                    if (button.isRight()) {
                        openEntryContextMenu(quest);
                    } else {
                        playClickSound();
                        executeNavigation(quest);
                    }
                }
            };
            add(button);
        }

        @Override
        public boolean checkMouseOver(int mouseX, int mouseY) {
            // A row hidden under the suggestion popup reports the mouse as not over it, so it is
            // neither selected nor clicked.
            if (SearchScreen.this.suggestionPanel != null && SearchScreen.this.suggestionPanel.checkMouseOver(mouseX, mouseY)) {
                return false;
            }
            boolean isOver = super.checkMouseOver(mouseX, mouseY);
            // Hover changes the selection only once the mouse has moved since the last change.
            if (isOver && (mouseX != lastMouseX || mouseY != lastMouseY)) {
                selectedIndex = index;
                lastMouseX = mouseX;
                lastMouseY = mouseY;
            }
            return isOver;
        }

        @Override
        public void drawBackground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
            // The selected row gets the theme's hover style, whether the mouse or the keyboard
            // chose it.
            if (index == selectedIndex) {
                theme.drawButton(graphics, x, y, w, h, WidgetType.MOUSE_OVER);
            }
        }

        @Override
        public void alignWidgets() {
            button.setPosAndSize(0, 0, width, height);
        }
    }
}
