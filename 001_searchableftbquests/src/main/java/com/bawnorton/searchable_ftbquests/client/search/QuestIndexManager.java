/*
 * Builds and holds the client-side list of visible quests that searches run over, plus a pinyin
 * tree over their titles. markDirty raises requestedVersion, and buildIndexAsync starts a rebuild
 * on a single background thread. The rebuild reads ClientQuestFile, publishes a new list through
 * the volatile field, rebuilds the pinyin tree and clears the query, filter and result caches;
 * only then does it record builtVersion. isIndexing keeps at most one build in flight, and a build
 * that finishes while a newer version was requested schedules another.
 */
package com.bawnorton.searchable_ftbquests.client.search;

import com.bawnorton.searchable_ftbquests.SearchableFTBQuests;
import com.bawnorton.searchable_ftbquests.client.search.query.FilterPredicate;
import com.bawnorton.searchable_ftbquests.client.search.query.QueryParser;
import com.bawnorton.searchable_ftbquests.client.ui.SearchScreens;
import com.bawnorton.searchable_ftbquests.pinin.DictLoader;
import com.bawnorton.searchable_ftbquests.pinin.Keyboard;
import com.bawnorton.searchable_ftbquests.pinin.PinIn;
import com.bawnorton.searchable_ftbquests.pinin.searchers.Searcher;
import com.bawnorton.searchable_ftbquests.pinin.searchers.TreeSearcher;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;

@SuppressWarnings("CodeBlock2Expr")
public class QuestIndexManager {
    /**
     * Matches a section sign followed by one colour or style code character, case-insensitively,
     * so formatting codes are stripped before text is indexed.
     */
    private static final Pattern FORMATTING_CODE_PATTERN = Pattern.compile("(?i)§[0-9a-fk-or]");

    private static QuestIndexManager INSTANCE;

    private volatile List<SearchableQuest> searchIndex = List.of();
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * requestedVersion starts one ahead of builtVersion, so the manager is dirty from creation and
     * the first buildIndexAsync builds.
     */
    private final AtomicInteger requestedVersion = new AtomicInteger(1);
    private final AtomicInteger builtVersion = new AtomicInteger(0);
    /**
     * Set by compareAndSet in buildIndexAsync and reset in its completion handler, so two builds
     * never overlap.
     */
    private final AtomicBoolean isIndexing = new AtomicBoolean(false);
    /**
     * Null until the first build and after a failed pinyin build; searchPinyin then returns no
     * ids.
     */
    private volatile TreeSearcher<SearchableQuest> pinyinIndex;
    private static volatile PinIn pinyin;

    private QuestIndexManager() {
    }

    public static QuestIndexManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new QuestIndexManager();
        }
        return INSTANCE;
    }

    /**
     * Null becomes an empty string; for example "§6Iron §lAge" becomes "Iron Age".
     */
    public static String cleanText(String input) {
        if (input == null) return "";
        return FORMATTING_CODE_PATTERN.matcher(input).replaceAll("");
    }

    public void buildIndexAsync() {
        // Returns when nothing was requested or a build is running; the running build's completion
        // handler rechecks isDirty, so a request made meanwhile is not lost.
        if (!isDirty() || !isIndexing.compareAndSet(false, true)) return;
        // The version is read before the build starts, so a markDirty during the build leaves
        // builtVersion behind and triggers another pass.
        int targetVersion = requestedVersion.get();
        CompletableFuture.runAsync(() -> {
                    buildIndex(targetVersion);
                }, executorService)
                .whenComplete((v, t) -> {
                    // Runs whether or not the build threw. A failed build is logged and waits for the
                    // next request. If builtVersion still differs, another build is queued. Otherwise
                    // open search screens refresh with the new index.
                    isIndexing.set(false);
                    if (t != null) {
                        SearchableFTBQuests.LOGGER.error("Failed to build the quest index", t);
                    } else if (isDirty()) {
                        buildIndexAsync();
                    } else {
                        SearchScreens.refreshIfOpen();
                    }
                });
    }

    /**
     * Walks every chapter group, chapter and quest, skipping quests the file cannot resolve by id
     * or that are hidden for the player's own team data. The caches are cleared only after the new
     * list is published, and builtVersion is set last, so isDirty stays true until every step is
     * done.
     */
    private void buildIndex(int version) {
        List<SearchableQuest> newIndex = new ArrayList<>();
        ClientQuestFile questFile = ClientQuestFile.INSTANCE;
        questFile.forAllChapterGroups(chapterGroup -> {
            chapterGroup.getChapters().forEach(chapter -> {
                chapter.getQuests().forEach(quest -> {
                    if (questFile.getBase(quest.getId()) == null) return;
                    if (!quest.isVisible(questFile.selfTeamData)) return;
                    newIndex.add(SearchableQuest.create(
                            quest.getId(),
                            chapter.getId(),
                            chapterGroup.getId(),
                            cleanText(quest.getTitle().getString()),
                            cleanText(chapter.getTitle().getString()),
                            quest.getDescription().stream()
                                    .map(Component::getString)
                                    .map(QuestIndexManager::cleanText)
                                    .toList(),
                            quest.getTasksAsList(),
                            quest.getRewards().stream().toList(),
                            quest.getIcon()
                    ));
                });
            });
        });
        searchIndex = List.copyOf(newIndex);
        buildPinyinIndex(newIndex);
        QueryParser.clearCache();
        FilterPredicate.clearCache();
        FuzzySearchEngine.getInstance().clearResultCache();
        builtVersion.set(version);
    }
    
    private void buildPinyinIndex(List<SearchableQuest> quests) {
        try {
            TreeSearcher<SearchableQuest> searcher = new TreeSearcher<>(
                    Searcher.Logic.CONTAIN,
                    getPinyin()
            );
            for (SearchableQuest quest : quests) {
                // Each key joins the quest title and the chapter title, so a pinyin query can hit
                // either.
                searcher.put(quest.title() + " " + quest.chapterTitle(), quest);
            }
            pinyinIndex = searcher;
        } catch (Throwable t) {
            SearchableFTBQuests.LOGGER.error("Failed to build pinyin index", t);
            pinyinIndex = null;
        }
    }

    /**
     * Double-checked lazy initialisation on the volatile field, so the dictionary-backed instance
     * is built once and shared by every rebuild.
     */
    private static PinIn getPinyin() {
        PinIn result = pinyin;
        if (result == null) {
            synchronized (QuestIndexManager.class) {
                if (pinyin == null) {
                    // Uses the quanpin keyboard with each of the listed flags enabled; commit
                    // returns the configured instance stored here.
                    pinyin = new PinIn(new DictLoader.Default())
                            .config()
                            .keyboard(Keyboard.QUANPIN)
                            .fZh2Z(true)
                            .fSh2S(true)
                            .fCh2C(true)
                            .fAng2An(true)
                            .fIng2In(true)
                            .fEng2En(true)
                            .fU2V(true)
                            .commit();
                }
                result = pinyin;
            }
        }
        return result;
    }

    public LongSet searchPinyin(String query) {
        // The field is read once into a local so a concurrent rebuild cannot swap the tree
        // mid-search.
        TreeSearcher<SearchableQuest> index = pinyinIndex;
        LongSet ids = new LongOpenHashSet();
        if (index == null || query == null || query.isEmpty()) return ids;
        try {
            for (SearchableQuest quest : index.search(query)) {
                ids.add(quest.questId());
            }
        } catch (Throwable t) {
            SearchableFTBQuests.LOGGER.error("Error during pinyin search for '{}'", query, t);
        }
        return ids;
    }

    /**
     * Only raises the version; nothing rebuilds until buildIndexAsync is called.
     */
    public void markDirty() {
        requestedVersion.incrementAndGet();
    }

    public boolean isDirty() {
        return requestedVersion.get() != builtVersion.get();
    }

    /**
     * Returns the current snapshot; a rebuild replaces the reference instead of changing this
     * list.
     */
    public List<SearchableQuest> getIndex() {
        return searchIndex;
    }
}
