/*
 * Drives the quest book's search screen the way a player would, through ScreenPlayer: start builds
 * one quest file shared by every test, and each test opens the quest book, opens the search, types
 * or presses keys, and then checks the text box, the suggestion rows and the result rows. Tests
 * that add a quest, hide one or switch the language undo it before they return, because later
 * tests read the same quests. Result rows are matched as "title (chapter)" strings. The navigation
 * tests check that the chosen quest ends up centred, viewed or highlighted on the returned
 * QuestScreen.
 */
package com.bawnorton.searchable_ftbquests;

import com.bawnorton.searchable_ftbquests.client.ui.QuestHighlights;
import com.bawnorton.searchable_ftbquests.client.ui.SearchButton;
import com.bawnorton.searchable_ftbquests.client.ui.SearchScreen;
import com.bawnorton.searchable_ftbquests.client.ui.SuggestionPanel;

import dev.ftb.mods.ftblibrary.icon.Icons;
import dev.ftb.mods.ftblibrary.ui.ContextMenu;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.SimpleTextButton;
import dev.ftb.mods.ftblibrary.ui.WidgetType;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestButton;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen;
import dev.ftb.mods.ftbquests.client.gui.quests.TabButton;
import dev.ftb.mods.ftbquests.quest.Chapter;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.CheckmarkTask;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import dev.ftb.mods.ftbquests.quest.task.neoforge.ForgeEnergyTask;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static com.bawnorton.searchable_ftbquests.ScreenPlayer.*;
import static org.junit.jupiter.api.Assertions.*;

class SearchScreenTest {
    /**
     * Expected result row for the iron quest: its title followed by its chapter in parentheses, as
     * resultRows reads it.
     */
    private static final String IRON_ROW = "Iron Ingot (Mining)";
    /**
     * Set once in start and read by every test; the quest fields let tests compare buttons and the
     * viewed quest by identity.
     */
    private static ClientQuestFile file;
    private static Chapter mining;
    private static Quest iron;
    private static Quest wire;
    private static Quest cache;

    /**
     * "Mining": Iron Ingot (item and energy tasks) and Copper Wire (needs Iron Ingot, details hidden until
     * startable); "Tools": Stone Pick (completed) and Hidden Cache; "Gems": six more, so all of them overflow the results.
     */
    @BeforeAll
    static void start() throws InterruptedException {
        // Every chapter, quest and task below takes its id from this file's newID, so they all
        // belong to it.
        file = new ClientQuestFile();
        mining = chapter("Mining");
        // Besides the checkmark task from quest(), the item task of one iron ingot gives this
        // quest's result row its icon (checked after typing "iron"), and the 1000 energy task is
        // what [forge_energy:1000] finds in the failing-search test.
        iron = quest(mining, "Iron Ingot", 0, 0);
        new ItemTask(file.newID(), iron).setStackAndCount(new ItemStack(Items.IRON_INGOT), 1);
        new ForgeEnergyTask(file.newID(), iron, 1000);
        // Because it depends on the unfinished iron quest and hides its details, opening this
        // quest leaves the iron quest on view and shows Show Details as locked.
        wire = quest(mining, "Copper Wire", 3, 1);
        wire.addDependency(iron);
        wire.setHideDetailsUntilStartable(true);
        Chapter tools = chapter("Tools");
        // Every task of Stone Pick gets progress 1 for the client's own team, making it the quest
        // that the completed filter returns on its own.
        quest(tools, "Stone Pick", 2, -1).getTasks().forEach(task -> file.selfTeamData.setProgress(task, 1));
        // Made invisible only inside the right-click test, to check that a quest the team cannot
        // see is refused.
        cache = quest(tools, "Hidden Cache", 0, 0);
        Chapter gems = chapter("Gems");
        // Gems 1 to 6 sit at x = 1..6, y = 0 in their own chapter.
        for (int i = 1; i <= 6; i++) quest(gems, "Gem " + i, i, 0);
        // Loading the file starts the index build that awaitIndex waits for; without the wait the
        // first test could search an empty index.
        file.load();
        awaitIndex();
    }

    private static Chapter chapter(String title) {
        Chapter chapter = new Chapter(file.newID(), file);
        chapter.setRawTitle(title);
        return chapter;
    }

    /** A quest with a task not yet done. */
    private static Quest quest(Chapter chapter, String title, double x, double y) {
        // Each quest gets a checkmark task, so it always has a task to leave unfinished or, for
        // Stone Pick, to complete.
        Quest quest = new Quest(file.newID(), chapter);
        quest.setRawTitle(title);
        quest.setPosition(x, y);
        new CheckmarkTask(file.newID(), quest);
        return quest;
    }

    private static QuestButton button(QuestScreen quests, Quest quest) {
        // Matches the button by quest identity inside the quest panel; orElseThrow fails the test
        // if the quest's chapter is not the one shown.
        return find(quests.questPanel, QuestButton.class).stream().filter(b -> b.quest == quest).findFirst().orElseThrow();
    }

    /** The quest's button sits in the middle of the quest panel. */
    private static void assertCentered(QuestScreen quests, Quest quest) {
        QuestButton button = button(quests, quest);
        // Centres use integer halves: a panel at x 100 with width 200 gives 200, and a button at x
        // 190 with width 20 also gives 200.
        assertEquals(quests.questPanel.getX() + quests.questPanel.width / 2, button.getX() + button.width / 2);
        assertEquals(quests.questPanel.getY() + quests.questPanel.height / 2, button.getY() + button.height / 2);
    }

    private static List<String> contextMenu() {
        // Flattens every open context menu into strings such as "Show Details locked disabled": "
        // locked" when the row shows the lock icon, " disabled" when the row is of type DISABLED.
        // An empty list means no menu is open.
        return find(gui(), ContextMenu.class).stream().flatMap(menu -> find(menu, SimpleTextButton.class).stream())
                .map(row -> row.getTitle().getString() + (row.getIcon() == Icons.LOCK ? " locked" : "")
                        + (row.getWidgetType() == WidgetType.DISABLED ? " disabled" : "")).toList();
    }

    @Test
    void topPanelGetsTheSearchButtonJustBeforeTheGuidesCheck() {
        QuestScreen quests = openQuests();
        List<TabButton> tabs = find(quests.otherButtonsTopPanel, TabButton.class);
        // The search tab must come first and the guides tab second in the top panel.
        assertEquals(List.of("Search Quests", "ftbquests.gui.guides"), tabs.stream().map(tab -> tab.title.getString()).toList());
        assertInstanceOf(SearchButton.class, tabs.get(0));
        assertSame(Icons.COMPASS, tabs.get(0).icon);
    }

    @Test
    void searchButtonOpensTheSearchScreenEscOrCloseShutsItAndReopeningRestoresTheQuery() {
        QuestScreen quests = openQuests();
        // openSearch also clears whatever query an earlier test left behind.
        openSearch(quests);
        assertInstanceOf(SearchScreen.class, gui());
        assertEquals("Type to search, [ for filters", field().ghostText);
        assertEquals(List.of(), suggestionRows());
        // With the query empty, every quest is listed.
        assertTrue(titles(resultRows()).contains(IRON_ROW), "an empty query lists every quest");
        type("iron");
        press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(SearchScreen.class, gui(), "the first Esc only leaves the text box");
        // The second Esc closes the search and returns to the very same QuestScreen object.
        press(GLFW.GLFW_KEY_ESCAPE);
        assertSame(quests, gui());

        // Clicked directly instead of through openSearch, which would wipe the query that
        // reopening is expected to restore.
        click(find(quests.otherButtonsTopPanel, SearchButton.class).get(0), 0);
        assertEquals("iron", field().getText());
        assertEquals(List.of(IRON_ROW), titles(resultRows()));
        // The Close button is found by its title among all text buttons on the screen.
        click(find(gui(), SimpleTextButton.class).stream().filter(b -> b.getTitle().getString().equals("Close")).findFirst().orElseThrow(), 0);
        assertSame(quests, gui());
    }

    @Test
    void typingShowsMatchingQuestsWithIconsOnEachChangeAndAfterAnIndexRebuild() throws InterruptedException {
        openSearch(openQuests());
        type("iron");
        assertEquals(List.of(IRON_ROW), titles(resultRows()));
        // The row's icon comes from the iron quest's item task, so its ingredient is an iron ingot
        // stack.
        assertEquals(Items.IRON_INGOT, ((ItemStack) resultRows().get(0).getIcon().getIngredient()).getItem());
        // Two backspaces leave "ir", which also matches the "ir" in "Wire"; the iron quest is
        // listed first.
        press(GLFW.GLFW_KEY_BACKSPACE);
        press(GLFW.GLFW_KEY_BACKSPACE);
        assertEquals(List.of(IRON_ROW, "Copper Wire (Mining)"), titles(resultRows()));

        // Ctrl+A selects the whole query, so the typed text replaces it.
        press(GLFW.GLFW_KEY_A, GLFW.GLFW_MOD_CONTROL);
        type("torch");
        assertEquals(List.of(), titles(resultRows()));
        // Torch is added while "torch" is already typed, so the results must refresh after the
        // rebuild without any further typing.
        Quest torch = quest(mining, "Torch", 5, 5);
        file.load();
        // Ticks the client for up to 500 rounds of 10 ms, about 5 s, until the rebuilt index fills
        // the result list.
        for (int i = 0; i < 500 && resultRows().isEmpty(); i++) {
            MC.tick();
            Thread.sleep(10);
        }
        assertEquals(List.of("Torch (Mining)"), titles(resultRows()));
        // Deleting Torch and reloading restores the original quest set for the other tests.
        torch.deleteSelf();
        file.load();
        awaitIndex();
    }

    @Test
    void insideABracketFilterKeysAndBooleanValuesAreSuggestedAndKeysOrAClickApplyThem() {
        openSearch(openQuests());
        type("[");
        List<String> keys = titles(suggestionRows());
        // Only the first four keys are pinned; the list can be longer.
        assertEquals(List.of("quest/", "text/", "task/", "quest/completed: "), keys.subList(0, 4));
        SuggestionPanel panel = find(gui(), SuggestionPanel.class).get(0);
        press(GLFW.GLFW_KEY_DOWN);
        // Selection starts at row 0, so one Down selects row 1.
        assertEquals(1, panel.selectedIndex);
        press(GLFW.GLFW_KEY_UP);
        press(GLFW.GLFW_KEY_UP);
        // Up from row 1 reaches row 0, and one more Up wraps to the last row.
        assertEquals(keys.size() - 1, panel.selectedIndex, "wraps around");
        // Esc here closes only the suggestion list, not the screen.
        press(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(List.of(), suggestionRows());
        assertInstanceOf(SearchScreen.class, gui());

        // The query is now "[comp", which narrows the keys to the single completed key.
        type("comp");
        assertEquals(List.of("quest/completed: "), titles(suggestionRows()));
        // Enter applies the selected key inside the brackets and closes them, then offers that
        // key's boolean values.
        press(GLFW.GLFW_KEY_ENTER);
        assertEquals("[quest/completed: ]", field().getText());
        assertEquals(List.of("true", "false"), titles(suggestionRows()));
        // Tab applies the selected value, row 0, which is "true".
        press(GLFW.GLFW_KEY_TAB);
        assertEquals("[quest/completed: true]", field().getText());
        assertEquals(List.of("Stone Pick (Tools)"), titles(resultRows()));

        press(GLFW.GLFW_KEY_A, GLFW.GLFW_MOD_CONTROL);
        type("[opt");
        // A left click on a suggestion applies it the same way Enter does.
        click(suggestionRows().get(0), 0);
        assertEquals("[quest/optional: ]", field().getText());
    }

    @Test
    void withChineseSelectedTheBooleanValuesAlsoOfferShiAndFouAndChoosingShiFindsTheCompletedQuest() {
        openSearch(openQuests());
        // Switching to Chinese adds two more boolean values after true and false.
        MC.getLanguageManager().setSelected("zh_cn");
        try {
            type("[completed:");
            assertEquals(List.of("true", "false", "是", "否"), titles(suggestionRows()));
            // Row 2 is the first of the two extra values; the key stays exactly as typed, without
            // the quest/ prefix.
            click(suggestionRows().get(2), 0);
            assertEquals("[completed: 是]", field().getText());
            assertEquals(List.of("Stone Pick (Tools)"), titles(resultRows()));
        } finally {
            // Reset in finally so a failed assertion cannot leave later tests searching in
            // Chinese.
            MC.getLanguageManager().setSelected("en_us");
        }
        press(GLFW.GLFW_KEY_A, GLFW.GLFW_MOD_CONTROL);
        type("[completed:");
        // Back in English, only the two values are offered again.
        assertEquals(List.of("true", "false"), titles(suggestionRows()));
    }

    @Test
    void theWheelScrollsTheResultsToTheirEndOrTheSuggestionListWhenShownUnderThePointer() {
        openSearch(openQuests());
        List<SimpleTextButton> rows = resultRows();
        SimpleTextButton last = rows.get(rows.size() - 1);
        // The row's grandparent is the panel that shows the result rows and takes the wheel.
        Panel results = last.parent.parent;
        int top = rows.get(0).getY();
        // The pointer must be over the results for the wheel to reach them.
        point(results.getX() + 5, results.getY() + 5);
        MC.mouseHandler.onScroll(-1);
        assertTrue(rows.get(0).getY() < top);
        // A scroll far larger than needed stops with the last row's bottom on the panel's bottom
        // edge.
        MC.mouseHandler.onScroll(-20);
        assertEquals(results.getY() + results.height, last.getY() + last.height, "not past the last row");

        // Typing "]", then Home, then "[" gives "[]" with the cursor inside the brackets, which
        // brings up the key suggestions.
        type("]");
        press(GLFW.GLFW_KEY_HOME);
        type("[");
        List<SimpleTextButton> keys = suggestionRows();
        SimpleTextButton lastKey = keys.get(keys.size() - 1);
        // Pointing at the third key row sends the wheel to the suggestion list instead of the
        // results.
        point(keys.get(2).getX() + 5, keys.get(2).getY() + 5);
        MC.mouseHandler.onScroll(-20);
        // The suggestion list stops at its end: the last key's bottom meets its parent panel's
        // bottom.
        assertEquals(lastKey.parent.getY() + lastKey.parent.height, lastKey.getY() + lastKey.height);
        assertEquals(top, resultRows().get(0).getY(), "the results stay where they were");
    }

    @Test
    void enterOrALeftClickOnAResultGoesToTheQuestAndOpensItWhenTheTeamMay() {
        QuestScreen quests = openQuests();
        openSearch(quests);
        type("iron");
        // Down then Enter picks the only result of the "iron" search.
        press(GLFW.GLFW_KEY_DOWN);
        press(GLFW.GLFW_KEY_ENTER);
        assertSame(quests, gui());
        // Going to a quest returns to the quest screen with its button centred, the quest on view
        // and its highlight running.
        assertCentered(quests, iron);
        assertSame(iron, quests.getViewedQuest());
        assertTrue(QuestHighlights.isActive(iron.getId()));

        openSearch(quests);
        type("wire");
        // A left click on a row acts like Enter.
        click(resultRows().get(0), 0);
        assertSame(quests, gui());
        assertCentered(quests, wire);
        // The wire quest is centred, yet the viewed quest is still the iron quest from above,
        // because wire's details stay hidden while iron is unfinished.
        assertSame(iron, quests.getViewedQuest(), "its details stay hidden until it can be started");
        assertTrue(QuestHighlights.isActive(wire.getId()));
    }

    @Test
    void rightClickOffersNavigateAndPreviewLockedWhenNotAllowedAndAHiddenQuestIsRefused() {
        QuestScreen quests = openQuests();
        openSearch(quests);
        type("wire");
        // Mouse button 1, the right button, opens the row's context menu.
        click(resultRows().get(0), 1);
        assertEquals(List.of("Go to Quest", "Show Details locked disabled"), contextMenu());
        // Clicking the second row, the locked Show Details, does nothing but close the menu.
        click(find(find(gui(), ContextMenu.class).get(0), SimpleTextButton.class).get(1), 0);
        assertEquals(List.of(), contextMenu());
        assertInstanceOf(SearchScreen.class, gui());

        // Reset in finally so the other tests still find Hidden Cache.
        cache.setInvisible(true);
        try {
            press(GLFW.GLFW_KEY_A, GLFW.GLFW_MOD_CONTROL);
            type("cache");
            press(GLFW.GLFW_KEY_DOWN);
            // Enter and a left click are both refused for an invisible quest; the screen stays on
            // the search.
            press(GLFW.GLFW_KEY_ENTER);
            click(resultRows().get(0), 0);
            assertInstanceOf(SearchScreen.class, gui(), "a quest the team cannot see is refused");
            click(resultRows().get(0), 1);
            // For an invisible quest the locks swap: Go to Quest is locked and Show Details can be
            // chosen.
            assertEquals(List.of("Go to Quest locked disabled", "Show Details"), contextMenu());
            click(find(find(gui(), ContextMenu.class).get(0), SimpleTextButton.class).get(1), 0);
            assertSame(quests, gui());
            // Show Details opens the hidden quest on the quest screen even though it could not be
            // navigated to.
            assertSame(cache, quests.getViewedQuest());
        } finally {
            cache.setInvisible(false);
        }
    }

    @Test
    void theFoundQuestIsOutlinedWithTheAlphaOfItsThreeSecondHighlight() throws InterruptedException {
        QuestScreen quests = openQuests();
        openSearch(quests);
        type("iron");
        press(GLFW.GLFW_KEY_DOWN);
        press(GLFW.GLFW_KEY_ENTER);
        QuestButton button = button(quests, iron);
        // The outline is matched by texture, the button's position and its 20x20 size; the colour
        // suffix is checked separately.
        String outline = "blit ftbquests:textures/shapes/circle/shape.png " + button.getX() + "," + button.getY() + " 20x20";
        assertEquals(List.of(), outlines(outline), "fades in from nothing");
        // At 1 s the highlight is at its peak alpha.
        Thread.sleep(1000);
        assertEquals(List.of(outline + " #c85656ff"), outlines(outline), "light blue at its peak alpha, 200");
        // Another 2.1 s, 3.1 s in all, is past the highlight's three seconds.
        Thread.sleep(2100);
        assertEquals(List.of(), outlines(outline), "gone after 3 s");
    }

    private static List<String> outlines(String outline) {
        // A fresh GuiGraphics records each draw call in drawn; only lines starting with the
        // outline are kept.
        GuiGraphics graphics = new GuiGraphics();
        MC.screen.render(graphics, 0, 0, 0);
        return graphics.drawn.stream().filter(line -> line.startsWith(outline)).toList();
    }

    @Test
    void questButtonsReportNoHoverWhileSearchingAndAfterItClosesUntilTheMouseMoves() {
        QuestScreen quests = openQuests();
        // Selecting the Mining chapter puts the iron quest's button on the panel.
        quests.selectChapter(mining);
        QuestButton button = button(quests, iron);
        int x = button.getX() + 5;
        int y = button.getY() + 5;
        point(x, y);
        // The pointer is over the button before the search opens.
        assertTrue(button.isMouseOver());
        click(find(quests.otherButtonsTopPanel, SearchButton.class).get(0), 0);
        // While the search is open, the quest button denies hover even at the pointer's position.
        assertFalse(button.checkMouseOver(x, y), "searching");

        point(x, y);
        // One Esc here is enough to return to the quest book.
        press(GLFW.GLFW_KEY_ESCAPE);
        assertSame(quests, gui());
        button = button(quests, iron);
        // Rendering with the pointer's old position must not bring the hover back.
        MC.screen.render(new GuiGraphics(), x, y, 0);
        assertFalse(button.isMouseOver(), "the mouse has not moved since the search closed");
        // Moving the pointer by a single pixel ends the suppression.
        point(x + 1, y);
        assertTrue(button.isMouseOver());
    }

    @Test
    void aSearchThatFailsShowsTheErrorSuggestionAndNoResults() throws InterruptedException {
        openSearch(openQuests());
        // "abc" is no number, so the filter matches nothing and shows no error row either.
        type("[forge_energy:abc]");
        assertEquals(List.of(), suggestionRows(), "an amount that is no number matches nothing");
        assertEquals(List.of(), resultRows());

        // A quest deleted while the index still holds it leaves the stage filter no tasks to read.
        Quest tin = quest(mining, "Tin Ingot", 5, 0);
        // Tin is indexed and then deleted without a reload, so the index still holds a quest that
        // has no tasks left to read.
        file.load();
        awaitIndex();
        tin.deleteSelf();
        press(GLFW.GLFW_KEY_A, GLFW.GLFW_MOD_CONTROL);
        type("[stage:iron]");
        // The failed search shows one disabled error row and no results.
        assertEquals(List.of("This search could not be run"), titles(suggestionRows()));
        assertEquals(WidgetType.DISABLED, suggestionRows().get(0).getWidgetType());
        assertEquals(List.of(), resultRows());
        press(GLFW.GLFW_KEY_ENTER);
        // Enter on the error row leaves the query as it is.
        assertEquals("[stage:iron]", field().getText(), "the error cannot be applied");

        // Reloading drops Tin from the index, so the same kind of filter works again and finds the
        // iron quest by its energy task.
        file.load();
        awaitIndex();
        press(GLFW.GLFW_KEY_A, GLFW.GLFW_MOD_CONTROL);
        type("[forge_energy:1000]");
        assertEquals(List.of(), suggestionRows());
        assertEquals(List.of(IRON_ROW), titles(resultRows()));
    }
}
