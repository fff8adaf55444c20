package com.bawnorton.searchable_ftbquests;

import com.bawnorton.searchable_ftbquests.client.search.QuestIndexManager;
import com.bawnorton.searchable_ftbquests.client.ui.SearchButton;
import com.bawnorton.searchable_ftbquests.client.ui.SuggestionPanel;

import dev.ftb.mods.ftblibrary.ui.BaseScreen;
import dev.ftb.mods.ftblibrary.ui.ContextMenu;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.ScreenWrapper;
import dev.ftb.mods.ftblibrary.ui.SimpleTextButton;
import dev.ftb.mods.ftblibrary.ui.TextBox;
import dev.ftb.mods.ftblibrary.ui.Widget;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.assertFalse;

/** Acts as the player on the game's screen: points, clicks, presses keys, types, and reads the search screen. */
final class ScreenPlayer {
    static final Minecraft MC = Main.start();

    private ScreenPlayer() {
    }

    /** Opens the quest book of the client's quest file (ClientQuestFile.INSTANCE). */
    static QuestScreen openQuests() {
        QuestScreen screen = new QuestScreen();
        screen.openGui();
        return screen;
    }

    /** Waits up to 5 s for an index build the mod started itself (the quest file loaded or changed). */
    static void awaitIndex() throws InterruptedException {
        for (int i = 0; i < 500 && QuestIndexManager.getInstance().isDirty(); i++) Thread.sleep(10);
        assertFalse(QuestIndexManager.getInstance().isDirty(), "the index was not rebuilt");
    }

    /** Clicks the quest screen's search button, then empties the restored query. */
    static void openSearch(QuestScreen quests) {
        click(find(quests.otherButtonsTopPanel, SearchButton.class).get(0), 0);
        press(GLFW.GLFW_KEY_A, GLFW.GLFW_MOD_CONTROL);
        press(GLFW.GLFW_KEY_BACKSPACE);
    }

    /** The FTB Library screen the game shows, or null. */
    static BaseScreen gui() {
        return MC.screen instanceof ScreenWrapper wrapper ? wrapper.getGui() : null;
    }

    static void point(int x, int y) {
        MC.mouseHandler.onMove(x, y);
    }

    /** Points at the widget's middle and presses a mouse button (0 left, 1 right). */
    static void click(Widget widget, int button) {
        point(widget.getX() + widget.width / 2, widget.getY() + widget.height / 2);
        MC.mouseHandler.onPress(button);
    }

    static void press(int key) {
        press(key, 0);
    }

    static void press(int key, int modifiers) {
        MC.screen.keyPressed(key, 0, modifiers);
    }

    /** Each character as the keyboard sends it: its key, then the character. */
    static void type(String text) {
        for (char c : text.toCharArray()) {
            press(c == ':' ? GLFW.GLFW_KEY_SEMICOLON : c == '_' ? GLFW.GLFW_KEY_MINUS : Character.toUpperCase(c));
            MC.screen.charTyped(c, 0);
        }
    }

    static TextBox field() {
        return find(gui(), TextBox.class).get(0);
    }

    static List<SimpleTextButton> suggestionRows() {
        return find(find(gui(), SuggestionPanel.class).get(0), SimpleTextButton.class);
    }

    /** The result rows, "title (chapter)". */
    static List<SimpleTextButton> resultRows() {
        Panel results = (Panel) gui().getWidgets().stream()
                .filter(w -> w instanceof Panel && !(w instanceof SuggestionPanel || w instanceof ContextMenu)).findFirst().orElseThrow();
        return find(results, SimpleTextButton.class);
    }

    static List<String> titles(List<SimpleTextButton> rows) {
        return rows.stream().map(row -> row.getTitle().getString()).toList();
    }

    /** Every widget of that type in the panel and the panels in it, in order. */
    static <T> List<T> find(Panel panel, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Widget widget : panel.getWidgets()) {
            if (type.isInstance(widget)) found.add(type.cast(widget));
            if (widget instanceof Panel inner) found.addAll(find(inner, type));
        }
        return found;
    }
}
