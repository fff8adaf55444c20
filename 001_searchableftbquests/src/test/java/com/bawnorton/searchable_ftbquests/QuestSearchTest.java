/*
 * Runs queries against a real index of a small quest file and checks the titles that come back, in
 * order. start() builds the file once for the whole class and waits for the index. Every test then
 * queries through FuzzySearchEngine, so all tests share the static file, the tools chapter and the
 * QuestIndexManager singleton. One test adds and deletes quests and reloads the file, and it ends
 * by reloading and waiting again, so that the later tests see the original three visible quests.
 */
package com.bawnorton.searchable_ftbquests;

import com.bawnorton.searchable_ftbquests.client.search.FuzzySearchEngine;
import com.bawnorton.searchable_ftbquests.client.search.QuestIndexManager;
import com.bawnorton.searchable_ftbquests.client.search.SearchableQuest;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.FTBQuestsNetClient;
import dev.ftb.mods.ftbquests.quest.Chapter;
import dev.ftb.mods.ftbquests.quest.ChapterGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.AdvancementTask;
import dev.ftb.mods.ftbquests.quest.task.BiomeTask;
import dev.ftb.mods.ftbquests.quest.task.CheckmarkTask;
import dev.ftb.mods.ftbquests.quest.task.DimensionTask;
import dev.ftb.mods.ftbquests.quest.task.FluidTask;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import dev.ftb.mods.ftbquests.quest.task.KillTask;
import dev.ftb.mods.ftbquests.quest.task.LocationTask;
import dev.ftb.mods.ftbquests.quest.task.ObservationTask;
import dev.ftb.mods.ftbquests.quest.task.StageTask;
import dev.ftb.mods.ftbquests.quest.task.StatTask;
import dev.ftb.mods.ftbquests.quest.task.StructureTask;
import dev.ftb.mods.ftbquests.quest.task.XPTask;
import dev.ftb.mods.ftbquests.quest.task.neoforge.ForgeEnergyTask;
import dev.ftb.mods.ftbquests.quest.translation.TranslationManager;
import dev.ftb.mods.ftbquests.quest.translation.TranslationTable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.bawnorton.searchable_ftbquests.ScreenPlayer.awaitIndex;
import static org.junit.jupiter.api.Assertions.*;

class QuestSearchTest {
    /**
     * The title the index holds for the quest whose raw title carries § formatting codes.
     */
    private static final String IRON = "Iron Ingot";
    private static final String TIE = "铁锭";
    private static final String PICK = "钻石镐";
    /**
     * The same singleton the search engine reads, so its dirty state is shared by every test.
     */
    private static final QuestIndexManager INDEX = QuestIndexManager.getInstance();
    private static ClientQuestFile file;
    /**
     * Kept so that a test can add quests to an existing chapter.
     */
    private static Chapter tools;

    /**
     * "Mining": Iron Ingot (optional, every task type) and 铁锭 (depends on it, the same task types
     * with other values); group "Extras", chapter "Tools": 钻石镐 (completed) and a hidden quest.
     */
    @BeforeAll
    static void start() throws InterruptedException {
        Main.start();
        file = new ClientQuestFile();
        Chapter mining = new Chapter(file.newID(), file);
        // The formatting codes must not reach the index; the test of what the index holds expects
        // the plain chapter title "Mining".
        mining.setRawTitle("§aMining");
        Quest iron = quest(mining, "§6Iron §lIngot");
        iron.setRawSubtitle("Smelt ore");
        // The second line contains "[E]", which the unfinished free-text query "[e" reaches, while
        // a closed "[e]" finds nothing.
        iron.getRawDescription().addAll(List.of("Get ore from caves", "Press [E] to open the furnace"));
        iron.setOptional(true);
        // XP 100 here also gives a Forge Energy task of 1000, because tasks() multiplies XP by
        // ten.
        tasks(iron, Items.IRON_INGOT, Fluids.WATER, "zombie", Level.OVERWORLD, "#minecraft:is_forest", "story/mine_stone",
                "minecraft:village_plains", "iron_age", 100, "jump", 5, ObservationTask.ObserveType.BLOCK, "minecraft:stone");
        // A completed checkmark, so "[checkmark:checked]" finds this quest. "[completed:true]"
        // still leaves it out.
        complete(new CheckmarkTask(file.newID(), iron));
        Quest tie = quest(mining, TIE);
        // The only dependency in the file, so "[has_dependencies:yes]" finds only 铁锭.
        tie.addDependency(iron);
        tasks(tie, Items.NETHERITE_INGOT, Fluids.LAVA, "skeleton", Level.NETHER, "minecraft:desert", "story/smelt_iron",
                "minecraft:fortress", "nether_age", 50, "walk_one_cm", 100, ObservationTask.ObserveType.ENTITY_TYPE, "minecraft:zombie");
        // Left unchecked, so "[checkmark:unchecked]" finds only this visible quest.
        new CheckmarkTask(file.newID(), tie);
        // A chapter in its own group, whose title "Tools" is searchable as free text.
        tools = new Chapter(file.newID(), file, new ChapterGroup(file.newID(), file));
        tools.setRawTitle("Tools");
        // Completing its only task makes 钻石镐 the one quest that "[completed:true]" finds.
        complete(new CheckmarkTask(file.newID(), quest(tools, PICK)));
        Quest secret = quest(tools, "Secret Stash");
        // Invisible quests stay out of the index, so the query "secret" finds nothing.
        secret.setInvisible(true);
        new CheckmarkTask(file.newID(), secret);
        file.load();
        // The index is built after load(), and no test may query before the build has finished.
        awaitIndex();
    }

    private static Quest quest(Chapter chapter, String title) {
        Quest quest = new Quest(file.newID(), chapter);
        quest.setRawTitle(title);
        return quest;
    }

    /**
     * Adds one task of each type that takes a value. Both quests get the same location coordinates
     * (10, 64, -5), each in its own dimension, which is why "dimension=any" finds both.
     */
    private static void tasks(Quest q, Item item, Fluid fluid, String entity, ResourceKey<Level> dimension, String biome,
                              String advancement, String structure, String stage, long xp, String stat, int statValue,
                              ObservationTask.ObserveType observe, String observed) {
        new ItemTask(file.newID(), q).setStackAndCount(new ItemStack(item), 1);
        new FluidTask(file.newID(), q, fluid, 1000);
        // withDefaultNamespace prefixes "minecraft:", so "zombie" becomes minecraft:zombie.
        new KillTask(file.newID(), q, ResourceLocation.withDefaultNamespace(entity), 3);
        new DimensionTask(file.newID(), q, dimension);
        new BiomeTask(file.newID(), q, biome);
        new AdvancementTask(file.newID(), q, ResourceLocation.withDefaultNamespace(advancement));
        new StructureTask(file.newID(), q, structure);
        new StageTask(file.newID(), q, stage);
        new XPTask(file.newID(), q, xp);
        new ForgeEnergyTask(file.newID(), q, xp * 10);
        new LocationTask(file.newID(), q, dimension, 10, 64, -5);
        new StatTask(file.newID(), q, ResourceLocation.withDefaultNamespace(stat), statValue);
        new ObservationTask(file.newID(), q, observe, observed);
    }

    private static void complete(CheckmarkTask task) {
        file.selfTeamData.setProgress(task, 1);
    }

    /** Rebuilds the index as opening the search does. */
    private static void rebuild() throws InterruptedException {
        // Asks for a build every 10 ms until the index is clean, for at most 500 tries, about five
        // seconds.
        for (int i = 0; i < 500 && INDEX.isDirty(); i++) {
            INDEX.buildIndexAsync();
            Thread.sleep(10);
        }
        assertFalse(INDEX.isDirty(), "the index was not rebuilt");
    }

    private static List<String> search(String query) {
        return FuzzySearchEngine.getInstance().search(query).stream().map(SearchableQuest::title).toList();
    }

    private static void assertFinds(String query, String... titles) {
        // The titles must match exactly and in order; the query is used as the failure message.
        assertEquals(List.of(titles), search(query), query);
    }

    @Test
    void indexHoldsEveryVisibleQuestWithoutFormatting() {
        // The hidden quest is missing, and the titles and chapter titles have no formatting codes.
        assertEquals(List.of(IRON + "|Mining", TIE + "|Mining", PICK + "|Tools"),
                INDEX.getIndex().stream().map(q -> q.title() + "|" + q.chapterTitle()).toList());
        assertFinds("secret");
        assertFinds("tools", PICK);
    }

    @Test
    void indexIsMarkedDirtyByItsHooksAndRebuiltOnReplace() throws InterruptedException {
        // Clearing the cached data must mark the index dirty.
        file.clearCachedData();
        assertTrue(INDEX.isDirty());
        rebuild();

        Quest torch = quest(tools, "Torch");
        // Adding a quest on its own does not update the index, so "torch" finds nothing yet.
        assertFinds("torch");
        // Syncing a translation table marks the index dirty, and the rebuild that follows picks up
        // the new quest.
        new TranslationManager().syncTableFromServer("en_us", new TranslationTable(Map.of()));
        assertTrue(INDEX.isDirty());
        rebuild();
        assertFinds("torch", "Torch");

        // Deleting an object marks the index dirty, and the rebuild drops the quest.
        FTBQuestsNetClient.deleteObject(List.of(torch.getId()));
        assertTrue(INDEX.isDirty());
        rebuild();
        assertFinds("torch");

        Quest lamp = quest(tools, "Lamp");
        assertFinds("lamp");
        // Reloading the file rebuilds the index without calling rebuild(); awaitIndex() only waits
        // for that build.
        file.load();
        awaitIndex();
        assertFinds("lamp", "Lamp");
        FTBQuestsNetClient.deleteObject(List.of(lamp.getId()));
        rebuild();

        // A build that throws is logged and tried again on the next request, not queued over and over.
        AtomicInteger builds = new AtomicInteger();
        // A file whose chapter walk always throws. The build fails, and after 200 ms the counter
        // shows it was attempted only once.
        new ClientQuestFile() {
            @Override
            public void forAllChapterGroups(Consumer<ChapterGroup> action) {
                builds.incrementAndGet();
                throw new IllegalStateException("not loaded yet");
            }
        }.load();
        Thread.sleep(200);
        assertEquals(1, builds.get());
        // Reloads the real file so that the tests after this one see the original index.
        file.load();
        awaitIndex();
    }

    @Test
    void freeTextMatchesTitleChapterAndDescriptionIgnoringCase() {
        assertFinds("IRON", IRON);
        assertFinds("mining", IRON, TIE);
        assertFinds("Furnace", IRON);
        assertFinds("ore from", IRON);
        // An empty query returns every visible quest in index order.
        assertFinds("", IRON, TIE, PICK);
        assertFinds("copper");
    }

    @Test
    void pinyinFindsChineseTitlesWithTheFuzzySpellings() {
        assertFinds("tie", TIE);
        assertFinds("tieding", TIE);
        // Each key character may match a prefix of its pinyin, so the initials "t" and "d" spell
        // 铁锭.
        assertFinds("td", TIE);
        assertFinds("zhuanshi", PICK);
        // "zhuanshi" becomes "zuansi" by dropping the h after z and after s.
        assertFinds("zuansi", PICK);
        // The zh→z swap turns "zhuan" into "zuan", and the an↔ang swap then adds "zuang".
        assertFinds("zuangshi", PICK);
        // "dan" is no spelling of 锭, so nothing matches.
        assertFinds("tiedan");
    }

    @Test
    void stateAndTextFilters() {
        assertFinds("[completed:true]", PICK);
        assertFinds("[has_dependencies:yes]", TIE);
        assertFinds("[optional:是]", IRON);
        // Matches the Chinese character itself, not its pinyin.
        assertFinds("[title:铁]", TIE);
        assertFinds("[subtitle:smelt]", IRON);
        assertFinds("[description:caves]", IRON);
    }

    @Test
    void taskFiltersByIdAndByName() {
        assertFinds("[item:iron_ingot]", IRON);
        assertFinds("[item:Iron Ingot]", IRON);
        assertFinds("[fluid:water]", IRON);
        assertFinds("[kill:zombie]", IRON);
        assertFinds("[dimension:overworld]", IRON);
        assertFinds("[biome:#minecraft:is_forest]", IRON);
        assertFinds("[advancement:mine_stone]", IRON);
        // "village" is a part of minecraft:village_plains, as "iron" is of iron_age below.
        assertFinds("[structure:village]", IRON);
        assertFinds("[stage:iron]", IRON);
        // Only 100 matches; the other quest has XP 50.
        assertFinds("[xp:100]", IRON);
        assertFinds("[forge_energy:1000]", IRON);
        // The hidden quest's unchecked checkmark is not counted, because that quest is not
        // indexed.
        assertFinds("[checkmark:checked]", IRON, PICK);
        assertFinds("[checkmark:unchecked]", TIE);
    }

    @Test
    void multiVariableTaskFilters() {
        assertFinds("[location:dimension=overworld, x=10]", IRON);
        // "any" accepts either dimension, and the coordinates are the same in both quests.
        assertFinds("[location:dimension=any, x=10, y=64, z=-5]", IRON, TIE);
        assertFinds("[stat:type=minecraft:jump, value=5]", IRON);
        // Stat values must be equal: 4 and 6 miss the stored 5.
        assertFinds("[stat:type=minecraft:jump, value=4]");
        assertFinds("[stat:type=minecraft:jump, value=6]");
        assertFinds("[observation:type=block, id=stone]", IRON);
        assertFinds("[observation:type=entity_type, id=zombie]", TIE);
    }

    @Test
    void typedKeysAliasesAndSeveralFiltersWithText() {
        assertFinds("[task/item:iron_ingot]", IRON);
        assertFinds("[目标/物品:netherite]", TIE);
        assertFinds("[quest/optional:yes]", IRON);
        assertFinds("[text/title:铁]", TIE);
        // Title is a TEXT filter, so it is not found under the quest type, and the result is
        // empty.
        assertFinds("[quest/title:铁]");
        // Free text and every filter must all hold for the same quest.
        assertFinds("mining [kill:zombie] [xp:100]", IRON);
        // "caves" fits only Iron Ingot and "xp:50" fits only 铁锭, so no quest passes both.
        assertFinds("caves [xp:50]");
        assertFinds("[optional:true] [has_dependencies:yes]");
    }

    @Test
    void mistakesInTheQueryFindNothingWithoutCrashing() {
        assertFinds("[nope:x]");
        // An unknown filter empties the result even when the free text alone would match.
        assertFinds("[nope:x] iron");
        assertFinds("[e]");
        assertFinds("[e", IRON);
        // A value that is not a whole number matches nothing.
        assertFinds("[forge_energy:abc]");
        // A term without '=' fails to parse, and the filter then matches nothing.
        assertFinds("[location:x]");
        assertFinds("[location:x=ten]");
        // An unknown variable name, "level", also finds nothing.
        assertFinds("[stat:type=minecraft:jump, level=5]");
        // After the bad queries, a valid one still works.
        assertFinds("[item:iron_ingot]", IRON);
    }
}
