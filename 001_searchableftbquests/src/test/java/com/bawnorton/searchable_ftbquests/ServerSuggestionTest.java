/*
 * Checks the filter values that the search screen asks the integrated server for: typing a value
 * shows a disabled "Looking up..." row, one client tick brings the answer, and choosing a row with
 * Down and Enter rewrites the query. start registers an extra item whose name can be made to throw
 * and builds a one-quest file; before each test the client ticks once and a fresh quest book with
 * an empty search is opened. ask retypes the query, answer checks the loading row and ticks, and
 * choose moves the selection and applies it.
 */
package com.bawnorton.searchable_ftbquests;

import dev.ftb.mods.ftblibrary.ui.WidgetType;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.Chapter;
import dev.ftb.mods.ftbquests.quest.Quest;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static com.bawnorton.searchable_ftbquests.ScreenPlayer.*;
import static org.junit.jupiter.api.Assertions.*;

/** Values typed into the search screen that the server suggests: the request, the loading row, the answer. */
class ServerSuggestionTest {
    /**
     * The same error row text the search screen shows when a search cannot be run.
     */
    private static final String ERROR = "This search could not be run";
    /** A mod's item that can only be named on the client: naming it on the server throws while this is set. */
    private static boolean gemNeedsClient;

    @BeforeAll
    static void start() throws InterruptedException {
        // While gemNeedsClient is set, reading this item's name throws, so an item lookup fails
        // and returns the error row instead of results.
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("moody", "gem"), new Item(new Item.Properties()) {
            @Override
            public Component getDescription() {
                if (gemNeedsClient) throw new IllegalStateException("client-only name read on the server");
                return super.getDescription();
            }
        });
        ClientQuestFile file = new ClientQuestFile();
        // One quest in one chapter, so the index has something to build before any test types.
        new Quest(file.newID(), new Chapter(file.newID(), file)).setRawTitle("Iron Age");
        file.load();
        awaitIndex();
    }

    @BeforeEach
    void openSearchScreen() {
        MC.tick(); // answers still on their way from earlier typing arrive first
        openSearch(openQuests());
    }

    /** Empties the search and types the text; the loading row shows until the server's answer arrives. */
    private static List<String> ask(String text) {
        // Ctrl+A then Backspace empties the query before typing.
        press(GLFW.GLFW_KEY_A, GLFW.GLFW_MOD_CONTROL);
        press(GLFW.GLFW_KEY_BACKSPACE);
        type(text);
        return answer();
    }

    private static List<String> answer() {
        // Before the tick, the only row must be the disabled loading row; the answer never arrives
        // before a tick.
        assertEquals(List.of("Looking up..."), titles(suggestionRows()));
        assertEquals(WidgetType.DISABLED, suggestionRows().get(0).getWidgetType());
        // One tick is enough for the server's answer to arrive.
        MC.tick();
        return titles(suggestionRows());
    }

    private static void choose(int row) {
        // The selection starts at row 0, so choose(2) presses Down twice and applies the third
        // row.
        for (int i = 0; i < row; i++) press(GLFW.GLFW_KEY_DOWN);
        press(GLFW.GLFW_KEY_ENTER);
    }

    @Test
    void itemValuesComeFromTheServerAndChoosingOneFillsTheQuery() {
        assertEquals(List.of("Iron Ingot (minecraft:iron_ingot)", "Iron Nugget (minecraft:iron_nugget)",
                "Iron Pickaxe (minecraft:iron_pickaxe)", "Raw Iron (minecraft:raw_iron)"), ask("[item:iron"));
        // Choosing rewrites the value as "key: id", closes the bracket, moves the cursor to the
        // end and clears the suggestions.
        choose(2);
        assertEquals("[item: minecraft:iron_pickaxe]", field().getText());
        assertEquals(field().getText().length(), field().getCursorPos());
        assertEquals(List.of(), titles(suggestionRows()));
    }

    @Test
    void fluidKillAndDimensionValuesComeFromTheServer() {
        // Entries are listed as "name (id)"; both water fluids share the name, so each shows its
        // own id.
        assertEquals(List.of("Water (minecraft:flowing_water)", "Water (minecraft:water)"), ask("[fluid:water"));
        assertEquals(List.of("Skeleton (minecraft:skeleton)", "Wither Skeleton (minecraft:wither_skeleton)"), ask("[kill:skel"));
        choose(1);
        assertEquals("[kill: minecraft:wither_skeleton]", field().getText());
        // No lang file names a dimension, so its id stands in for the name.
        assertEquals(List.of("minecraft:overworld (minecraft:overworld)", "minecraft:the_end (minecraft:the_end)",
                "minecraft:the_nether (minecraft:the_nether)"), ask("[dimension:"));
    }

    @Test
    void biomeAndStructureOfferTagsAsWellAsEntries() {
        // Biome lists entries first, then tags, whose ids carry a leading #.
        assertEquals(List.of("Birch Forest (minecraft:birch_forest)", "Forest (minecraft:forest)",
                "minecraft:is_forest (#minecraft:is_forest)"), ask("[biome:forest"));
        // A value starting with # lists only tags.
        assertEquals(List.of("minecraft:is_forest (#minecraft:is_forest)", "minecraft:is_nether (#minecraft:is_nether)",
                "minecraft:is_overworld (#minecraft:is_overworld)"), ask("[biome:#"));
        // Structures with no name show their id alone, and the tag row comes last.
        assertEquals(List.of("minecraft:village_desert", "minecraft:village_plains", "minecraft:village (#minecraft:village)"),
                ask("[structure:village"));
        assertEquals(List.of("minecraft:village (#minecraft:village)"), ask("[structure:#vill"));
        choose(0);
        assertEquals("[structure: #minecraft:village]", field().getText());
    }

    @Test
    void advancementsLeaveRecipeAdvancementsOut() {
        // First checks that a recipes/ advancement containing "iron" exists, so its absence from
        // the answer proves the filter.
        assertTrue(MC.getSingleplayerServer().getAdvancements().getAllAdvancements().stream()
                .anyMatch(a -> a.id().getPath().startsWith("recipes/") && a.id().getPath().contains("iron")));
        assertEquals(List.of("Isn't It Iron Pick (minecraft:story/iron_tools)", "Acquire Hardware (minecraft:story/smelt_iron)"),
                ask("[advancement:iron"));
    }

    @Test
    void locationStatAndObservationOfferKeysThenValues() {
        // Location first offers its key; choosing it writes "dimension=" and at once asks the
        // server for values.
        assertEquals(List.of("dimension"), ask("[location:"));
        choose(0);
        assertEquals("[location: dimension=]", field().getText());
        assertEquals(List.of("minecraft:overworld (minecraft:overworld)", "minecraft:the_end (minecraft:the_end)",
                "minecraft:the_nether (minecraft:the_nether)", "any"), answer());
        choose(2);
        // Choosing a value appends ", " and asks for the remaining keys.
        assertEquals("[location: dimension=minecraft:the_nether, ]", field().getText());
        assertEquals(List.of("x", "y", "z"), answer());

        assertEquals(List.of("type"), ask("[stat:"));
        choose(0);
        assertEquals(List.of("Number of Deaths (minecraft:deaths)", "Jumps (minecraft:jump)", "Mob Kills (minecraft:mob_kills)",
                "Time Played (minecraft:play_time)", "Distance Walked (minecraft:walk_one_cm)"), answer());
        // The second stat type is the jump statistic.
        choose(1);
        assertEquals("[stat: type=minecraft:jump, ]", field().getText());
        assertEquals(List.of("value"), answer());

        assertEquals(List.of("type"), ask("[observation:"));
        choose(0);
        assertEquals(List.of("block", "block_tag", "block_state", "block_entity", "block_entity_type", "entity_type",
                "entity_type_tag"), answer());
        // Picking block_tag as the observation type leads to a single tag key, then to block tags.
        choose(1);
        assertEquals(List.of("tag"), answer());
        choose(0);
        assertEquals(List.of("minecraft:iron_ores (#minecraft:iron_ores)", "minecraft:logs (#minecraft:logs)"), answer());
        choose(0);
        // The last value closes the list with no trailing ", ".
        assertEquals("[observation: type=block_tag, tag=#minecraft:iron_ores]", field().getText());
    }

    @Test
    void aFailingProviderAnswersWithTheErrorRowAndTheScreenStaysUsable() {
        gemNeedsClient = true;
        try {
            // With the flag set, the item provider fails and the only row is the error row.
            assertEquals(List.of(ERROR), ask("[item:raw"));
            press(GLFW.GLFW_KEY_ENTER);
            // Enter on the error row leaves the query unchanged.
            assertEquals("[item:raw", field().getText());
        } finally {
            gemNeedsClient = false;
        }
        // Once the flag is cleared, the same query answers normally, so the failure did not leave
        // the screen broken.
        assertEquals(List.of("Raw Iron (minecraft:raw_iron)"), ask("[item:raw"));
        choose(0);
        assertEquals("[item: minecraft:raw_iron]", field().getText());
    }

    @Test
    void valuesMatchIdOrNameIgnoringCaseAndKeysRebuildTheText() {
        // Upper-case input matches both names and ids regardless of case.
        assertEquals(List.of("Steak (minecraft:cooked_beef)"), ask("[item:STEAK"));
        assertEquals(List.of("Iron Golem (minecraft:iron_golem)"), ask("[kill:GOLEM"));
        // Text before the bracket stays where it is when the value is applied.
        assertEquals(List.of("Lava (minecraft:flowing_lava)", "Lava (minecraft:lava)"), ask("ore [fluid:lava"));
        choose(1);
        assertEquals("ore [fluid: minecraft:lava]", field().getText());

        // Spaces around = are dropped when the text is rebuilt from the parsed keys.
        assertEquals(List.of("value"), ask("[stat:type = minecraft:jump,val"));
        choose(0);
        assertEquals("[stat: type=minecraft:jump, value=]", field().getText());
        // The value key asks the server too, and suggests nothing.
        assertEquals(List.of(), answer());
        // An unknown observation type offers neither id nor tag; a block type lists blocks.
        assertEquals(List.of(), ask("[observation:type=leaf, "));
        // A block observation type lists blocks for the id key.
        assertEquals(List.of("Deepslate Iron Ore (minecraft:deepslate_iron_ore)", "Iron Ore (minecraft:iron_ore)"),
                ask("[observation:type=block, id=iron"));
        // Block entity types have no name, so each row shows its id alone.
        assertEquals(List.of("minecraft:chest", "minecraft:furnace"), ask("[observation:type=block_entity_type, id="));
    }
}
