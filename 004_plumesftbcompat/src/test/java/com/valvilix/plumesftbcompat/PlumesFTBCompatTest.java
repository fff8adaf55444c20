/*
 * Boots the game once and then tests a compatibility mod from the outside. The areas covered are
 * item-task counting and consumption across the inventory, backpacks, a curios slot and a storage
 * network; storage reached through an open menu, and forgetting it; a throttled badge on the
 * quests sidebar button; recipe lookup from reward buttons; the chapter panel's slide animation;
 * quest edits applied locally; and the mixin plugin's version gating. Helpers build fresh players,
 * tasks, backpacks and networks on the shared single-player server and the static server quest
 * file `FILE`. Each test makes its own player, so team data does not carry over between tests. One
 * test stops the shared server as part of its checks.
 */
package com.valvilix.plumesftbcompat;

import com.mojang.blaze3d.platform.InputConstants;
import com.valvilix.plumesftbcompat.mixin.MixinPlugin;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import dev.ftb.mods.ftblibrary.api.sidebar.SidebarButtonCreatedEvent;
import dev.ftb.mods.ftblibrary.sidebar.RegisteredSidebarButton;
import dev.ftb.mods.ftblibrary.sidebar.SidebarButtonManager;
import dev.ftb.mods.ftblibrary.ui.BlankPanel;
import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;
import dev.ftb.mods.ftblibrary.util.TooltipList;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.gui.quests.ChapterPanel;
import dev.ftb.mods.ftbquests.client.gui.quests.RewardButton;
import dev.ftb.mods.ftbquests.net.EditObjectMessage;
import dev.ftb.mods.ftbquests.quest.Chapter;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.reward.ItemReward;
import dev.ftb.mods.ftbquests.quest.reward.XPReward;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import dev.ftb.mods.ftbquests.util.FTBQuestsInventoryListener;
import dev.ftb.mods.ftbxmodcompat.ftbquests.jei.FTBQuestsJEIIntegration;
import mezz.jei.library.runtime.JeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class PlumesFTBCompatTest {
    /**
     * One backpack item is shared by every backpack stack the helpers build.
     */
    private static final BackpackItem BACKPACK = new BackpackItem(27, 1);
    private static final ServerQuestFile FILE = ServerQuestFile.INSTANCE;
    private static String startOutput;
    private static Minecraft mc;
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        startOutput = captureErr(Main::start);
        mc = Minecraft.getInstance();
        server = mc.getSingleplayerServer();
    }

    /**
     * Restores the real standard error in `finally`, so a failing action cannot leave it
     * redirected.
     */
    private static String captureErr(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    private static ItemTask task(Item item, long count, boolean consume) {
        // Every call builds a new quest and chapter with fresh ids from `FILE`, so no two tasks
        // share a quest.
        Quest quest = new Quest(FILE.newID(), new Chapter(FILE.newID(), FILE));
        return new ItemTask(FILE.newID(), quest).setStackAndCount(new ItemStack(item), count).setConsumeItems(consume);
    }

    private static ItemStack backpackWith(Item item, int count) {
        ItemStack backpack = new ItemStack(BACKPACK);
        // Puts the items into slot 0 through the item-handler capability. The `false` flag makes
        // the insert real rather than simulated.
        backpack.getCapability(Capabilities.ItemHandler.ITEM).insertItem(0, new ItemStack(item, count), false);
        return backpack;
    }

    private static long backpackCount(ItemStack backpack) {
        // Reads only slot 0, which is where `backpackWith` placed the items.
        return backpack.getCapability(Capabilities.ItemHandler.ITEM).getStackInSlot(0).getCount();
    }

    private static DimensionsNet netWith(ServerPlayer owner, Item item, long amount) {
        // The network is created for `owner`. The tests then read its count back through the
        // returned handle.
        DimensionsNet net = DimensionsNet.create(owner);
        net.getUnifiedStorage().insert(new ItemStackKey(new ItemStack(item)), amount, false);
        return net;
    }

    private static long netCount(DimensionsNet net, Item item) {
        // Looks the amount up by a key made from a fresh stack, so the lookup depends on key
        // equality, not on identity.
        return net.getUnifiedStorage().getStackByKey(new ItemStackKey(new ItemStack(item))).amount();
    }

    private static ServerPlayer newPlayer() {
        // A random UUID gives each call a distinct player on the shared server.
        return server.addPlayer(UUID.randomUUID());
    }

    @Test
    void startLoadsTheModWithItsMixins() {
        assertTrue(startOutput.contains("[plumes_ftb_compat] loaded"), startOutput);
        assertTrue(String.join("\n", net.neoforged.fml.ModLoader.log()).contains("mixin config applied: plumes_ftb_compat.mixins.json"));
    }

    @Test
    void itemTaskCountsInventoryBackpackCuriosAndNet() {
        ServerPlayer player = newPlayer();
        ItemTask task = task(Items.IRON_INGOT, 20, false);
        player.getInventory().items.set(0, new ItemStack(Items.IRON_INGOT, 5));
        player.getInventory().items.set(1, backpackWith(Items.IRON_INGOT, 5));
        CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().get("back").getStacks()
                .setStackInSlot(0, backpackWith(Items.IRON_INGOT, 5));
        netWith(player, Items.IRON_INGOT, 5);

        // An empty stack with 0 forces a full recount. The count is 5 from the inventory, 5 from
        // the inventory backpack, 5 from the curios back slot and 5 from the network, giving 20,
        // which meets the task's 20.
        FTBQuestsInventoryListener.detect(player, ItemStack.EMPTY, 0L);

        TeamData data = FILE.getOrCreateTeamData(player);
        assertEquals(20, data.getProgress(task));
        assertTrue(data.isCompleted(task));
    }

    @Test
    void consumingSubmitTakesTheShortfallFromBackpackThenNet() {
        ServerPlayer player = newPlayer();
        ItemTask task = task(Items.IRON_INGOT, 20, true);
        player.getInventory().items.set(0, new ItemStack(Items.IRON_INGOT, 4));
        ItemStack backpack = backpackWith(Items.IRON_INGOT, 6);
        player.getInventory().items.set(1, backpack);
        DimensionsNet net = netWith(player, Items.IRON_INGOT, 30);
        TeamData data = FILE.getOrCreateTeamData(player);

        // The shortfall is taken in order: 4 from the inventory, all 6 from the backpack, and the
        // remaining 10 from the network's 30, leaving 20 there.
        task.submitTask(data, player, ItemStack.EMPTY);

        assertEquals(20, data.getProgress(task));
        assertTrue(player.getInventory().items.get(0).isEmpty());
        assertEquals(0, backpackCount(backpack));
        assertEquals(20, netCount(net, Items.IRON_INGOT));
        // a completed task takes nothing more
        task.submitTask(data, player, ItemStack.EMPTY);
        assertEquals(20, netCount(net, Items.IRON_INGOT));
    }

    @Test
    void submitRaisesProgressOnlyByWhatStorageHeldAndNotForCraftedItems() {
        ServerPlayer player = newPlayer();
        ItemTask task = task(Items.IRON_INGOT, 50, true);
        DimensionsNet net = netWith(player, Items.IRON_INGOT, 12);
        TeamData data = FILE.getOrCreateTeamData(player);

        // Submitting with a non-empty stack stands for a crafted item. Nothing is counted or taken
        // from the network.
        task.submitTask(data, player, new ItemStack(Items.IRON_INGOT));
        assertEquals(0, data.getProgress(task));
        assertEquals(12, netCount(net, Items.IRON_INGOT));

        // An empty submit takes all 12 from the network. Progress reaches 12 of 50, so the task
        // stays incomplete.
        task.submitTask(data, player, ItemStack.EMPTY);
        assertEquals(12, data.getProgress(task));
        assertEquals(0, netCount(net, Items.IRON_INGOT));
        assertFalse(data.isCompleted(task));
    }

    @Test
    void openingAMenuWithReachableStorageCountsItAndRechecksTasks() {
        ServerPlayer player = newPlayer();
        // The network belongs to a different player. It is reached only because `player` has a
        // menu open on it.
        DimensionsNet friendsNet = netWith(newPlayer(), Items.NETHERITE_INGOT, 30);
        ItemTask task = task(Items.NETHERITE_INGOT, 30, false);

        player.openMenu((id, inventory, p) -> new DimensionsNetMenu(id, friendsNet));

        assertEquals(30, FILE.getOrCreateTeamData(player).getProgress(task));
    }

    @Test
    void closingLeavingChangingDimensionAndServerStopForgetTheMenu() {
        DimensionsNet friendsNet = netWith(newPlayer(), Items.NETHERITE_INGOT, 30);
        ItemTask task = task(Items.NETHERITE_INGOT, 30, false);
        List<Runnable> forgetters = new ArrayList<>();
        List<ServerPlayer> players = new ArrayList<>();
        // There are four players, and each is paired by index with one way of dropping the menu:
        // closing it, leaving, changing dimension and the server stopping.
        for (int i = 0; i < 4; i++) players.add(newPlayer());
        forgetters.add(players.get(0)::closeContainer);
        forgetters.add(() -> server.removePlayer(players.get(1)));
        forgetters.add(() -> players.get(2).changeDimension(new Level()));
        forgetters.add(server::stopServer);

        for (int i = 0; i < 4; i++) {
            ServerPlayer player = players.get(i);
            TeamData data = FILE.getOrCreateTeamData(player);
            player.openMenu((id, inventory, p) -> new DimensionsNetMenu(id, friendsNet));
            assertEquals(30, data.getProgress(task), "menu " + i + " counted");
            forgetters.get(i).run();
            // Progress is reset and then re-detected. If the menu were still remembered, the
            // recount would bring it back to 30.
            data.setProgress(task, 0);
            FTBQuestsInventoryListener.detect(player, ItemStack.EMPTY, 0L);
            assertEquals(0, data.getProgress(task), "menu " + i + " forgotten");
        }
    }

    private static List<String> texts(RegisteredSidebarButton button) {
        GuiGraphics graphics = new GuiGraphics();
        button.drawOverlays(graphics, mc.font, 16);
        // Keeps the recorded draw entries that start with "text " and returns the word after that
        // prefix, such as "[!]".
        return graphics.drawn.stream().filter(s -> s.startsWith("text ")).map(s -> s.split(" ")[1]).collect(Collectors.toList());
    }

    @Test
    void questsSidebarButtonShowsOneThrottledBadge() throws InterruptedException {
        RegisteredSidebarButton button = SidebarButtonManager.INSTANCE.getButton(ResourceLocation.fromNamespaceAndPath("ftbquests", "quests"));
        SidebarButtonCreatedEvent.EVENT.invoker().accept(new SidebarButtonCreatedEvent(button));
        ClientQuestFile file = new ClientQuestFile();
        file.load();
        ItemReward reward = new ItemReward(file.newID(), new Quest(file.newID(), new Chapter(file.newID(), file)), new ItemStack(Items.IRON_INGOT));

        // The new reward is still unclaimed, so the first draw shows "[!]".
        assertEquals(List.of("[!]"), texts(button));
        file.selfTeamData.claimReward(mc.player.getUUID(), reward);
        // The claim is not yet reflected, because the badge is recomputed at most once per 500 ms.
        // Sleeping 510 ms lets the next draw recompute it.
        assertEquals(List.of("[!]"), texts(button), "recomputed at most every 500 ms");
        Thread.sleep(510);
        assertEquals(List.of(), texts(button));

        // A locked team shows "[X]", and so does a disabled GUI. Editing mode clears the badge.
        file.selfTeamData.setLocked(true);
        Thread.sleep(510);
        assertEquals(List.of("[X]"), texts(button));
        file.selfTeamData.setLocked(false);
        file.setDisableGui(true);
        Thread.sleep(510);
        assertEquals(List.of("[X]"), texts(button));
        file.setEditingMode(true);
        Thread.sleep(510);
        assertEquals(List.of(), texts(button));

        file.setEditingMode(false);
        RegisteredSidebarButton other = SidebarButtonManager.INSTANCE.createButton(ResourceLocation.fromNamespaceAndPath("ftblibrary", "config"));
        assertEquals(List.of(), texts(other), "only the quests button gets the badge");
    }

    /** The item reward's button at x 0..18 and, for the same quest, a 10 XP reward's at 20..38. */
    private static BlankPanel rewardPanel(ItemReward itemReward) {
        Quest quest = itemReward.getQuest();
        BlankPanel panel = new BlankPanel(null, "rewards");
        panel.add(new RewardButton(panel, itemReward).setPosAndSize(0, 0, 18, 18));
        panel.add(new RewardButton(panel, new XPReward(quest.getQuestFile().newID(), quest, 10)).setPosAndSize(20, 0, 18, 18));
        return panel;
    }

    @Test
    void rewardButtonOpensRecipesOnMiddleClickRightClickAndShowRecipeKey() {
        ClientQuestFile file = new ClientQuestFile();
        file.load();
        Quest quest = new Quest(file.newID(), new Chapter(file.newID(), file));
        ItemStack iron = new ItemStack(Items.IRON_INGOT);
        BlankPanel panel = rewardPanel(new ItemReward(file.newID(), quest, iron));
        // The runtime's `shown` list records every stack sent for recipe display. It is cleared
        // because the runtime is shared across tests.
        List<ItemStack> shown = ((JeiRuntime) FTBQuestsJEIIntegration.runtime).shown;
        shown.clear();
        // The tests treat `KEY_R` as the show-recipe key, and `KEY_R + 1` as some other key.
        Key showRecipe = new Key(InputConstants.KEY_R, 0, 0);

        // The point 5,5 lies inside the item reward's button at x 0 to 18.
        panel.updateMouseOver(5, 5);
        panel.mousePressed(MouseButton.MIDDLE);
        panel.mousePressed(MouseButton.RIGHT);
        assertTrue(panel.keyPressed(showRecipe));
        // Middle click, right click and the key each show the iron stack once, giving three
        // entries.
        assertEquals(List.of(iron, iron, iron), shown);
        TooltipList tooltip = new TooltipList();
        panel.addMouseOverText(tooltip);
        assertEquals("Middle-click or press the show-recipe key to view recipes", tooltip.lines.get(tooltip.lines.size() - 1).getString());
        // The tooltip has two lines: the reward's own line and the hint added last.
        assertEquals(2, tooltip.lines.size());
    }

    @Test
    void rewardButtonLeavesEditorsOtherKeysOtherButtonsAndItemlessRewardsAlone() {
        ClientQuestFile file = new ClientQuestFile();
        file.load();
        Quest quest = new Quest(file.newID(), new Chapter(file.newID(), file));
        ItemReward itemReward = new ItemReward(file.newID(), quest, new ItemStack(Items.IRON_INGOT));
        BlankPanel panel = rewardPanel(itemReward);
        List<ItemStack> shown = ((JeiRuntime) FTBQuestsJEIIntegration.runtime).shown;
        shown.clear();

        // In editing mode, right click and the other key show nothing, but left click still claims
        // the reward.
        file.setEditingMode(true);
        panel.updateMouseOver(5, 5);
        panel.mousePressed(MouseButton.RIGHT);
        assertFalse(panel.keyPressed(new Key(InputConstants.KEY_R + 1, 0, 0)));
        panel.mousePressed(MouseButton.LEFT);
        assertTrue(file.selfTeamData.isRewardClaimed(mc.player.getUUID(), itemReward), "left click still claims");
        // Hovering at x 100 misses both buttons. Hovering at x 25 lands on the XP reward, which
        // has no item, so neither middle click nor the key shows anything and its tooltip keeps
        // one line.
        panel.updateMouseOver(100, 5);
        assertFalse(panel.keyPressed(new Key(InputConstants.KEY_R, 0, 0)), "not hovering");
        panel.updateMouseOver(25, 5);
        panel.mousePressed(MouseButton.MIDDLE);
        assertFalse(panel.keyPressed(new Key(InputConstants.KEY_R, 0, 0)));
        TooltipList tooltip = new TooltipList();
        panel.addMouseOverText(tooltip);
        assertEquals(1, tooltip.lines.size());
        assertEquals(List.of(), shown);
    }

    @Test
    void chapterPanelSlidesFortyPixelsPerTick() throws InterruptedException {
        ChapterPanel panel = new ChapterPanel(null);
        // The width is 200, which sets the collapsed limit of -200 checked below.
        panel.setPosAndSize(0, 0, 200, 100);
        assertEquals(0, panel.getX(), "no tick seen yet");

        panel.tick();
        Thread.sleep(25);
        int x = panel.getX();
        // A single tick at 40 pixels would give -40. After 25 ms the position must already be
        // extrapolated further, to between -60 and -200.
        assertTrue(x <= -60 && x >= -200, "extrapolated past the ticked -40: " + x);
        Thread.sleep(300);
        // After 300 ms the position stops at minus the width instead of sliding past it.
        assertEquals(-200, panel.getX(), "clamped at minus the width");

        // Expanding reverses the slide, which stops at 0.
        panel.setExpanded(true);
        panel.tick();
        Thread.sleep(300);
        assertEquals(0, panel.getX(), "clamped at 0");
    }

    @Test
    void editMessageIsAppliedToTheClientQuestFileAtOnce() {
        ClientQuestFile file = new ClientQuestFile();
        file.load();
        Quest quest = new Quest(file.newID(), new Chapter(file.newID(), file));
        quest.setRawTitle("Old");
        assertEquals("Old", quest.getTitle().getString());

        quest.setRawTitle("New");
        assertEquals("Old", quest.getTitle().getString());
        EditObjectMessage message = EditObjectMessage.forQuestObjects(List.of(quest));
        assertEquals("New", quest.getTitle().getString());
        assertEquals(1, message.edits.size());

        // With no client quest file, the message is still built for the quest's id, but the
        // displayed title stays "New" instead of becoming "Offline".
        ClientQuestFile.INSTANCE = null;
        quest.setRawTitle("Offline");
        assertEquals(quest.id, EditObjectMessage.forQuestObjects(List.of(quest)).edits.get(0).id());
        assertEquals("New", quest.getTitle().getString());
    }

    private static MixinPlugin pluginWith(String questsVersion, boolean xmodCompat, String[] log) {
        // Mod files with any mod id starting with "ftb" are swapped for one synthetic file. It
        // lists `ftblibrary`, optionally `ftbquests` at the given version, and `ftbxmodcompat`.
        // The `finally` block restores the real list even if `onLoad` throws.
        List<ModFileInfo> files = FMLLoader.getLoadingModList().getModFiles();
        List<ModFileInfo> saved = new ArrayList<>(files);
        List<ModInfo> mods = new ArrayList<>(List.of(new ModInfo("ftblibrary", "2101.1.31")));
        if (questsVersion != null) mods.add(new ModInfo("ftbquests", questsVersion));
        if (xmodCompat) mods.add(new ModInfo("ftbxmodcompat", "21.1.6"));
        files.removeIf(f -> f.getMods().stream().anyMatch(m -> m.getModId().startsWith("ftb")));
        files.add(new ModFileInfo(saved.get(0).getRoot(), mods));
        MixinPlugin plugin = new MixinPlugin();
        try {
            log[0] = captureErr(() -> plugin.onLoad("com.valvilix.plumesftbcompat.mixin"));
        } finally {
            files.clear();
            files.addAll(saved);
        }
        return plugin;
    }

    private static boolean applies(MixinPlugin plugin, String mixin) {
        // The target class name is fixed at "target", so only the mixin name decides the outcome.
        return plugin.shouldApplyMixin("target", "com.valvilix.plumesftbcompat.mixin." + mixin);
    }

    @Test
    void mixinPluginAppliesEachMixinOnlyWithItsModsAndLogsIt() {
        String[] log = new String[1];
        // At 2101.1.35 without XMod Compat, the chapter panel and reward button mixins are
        // skipped, while the item task mixin and the sidebar accessor still apply.
        MixinPlugin old = pluginWith("2101.1.35", false, log);
        assertTrue(log[0].contains("FTB Quests version [2101.1.35], chapter panel animation mixin: SKIPPED"), log[0]);
        assertTrue(log[0].contains("FTB XMod Compat not found"), log[0]);
        assertFalse(applies(old, "ChapterPanelMixin"));
        assertFalse(applies(old, "RewardButtonMixin"));
        assertTrue(applies(old, "ItemTaskMixin"));
        assertTrue(applies(old, "RegisteredSidebarButtonAccessor"));

        // At 2101.1.36-build.5 with XMod Compat, both gated mixins apply, and 2101.2.0 enables the
        // chapter panel mixin too. The tests therefore expect the cutoff to fall between 2101.1.35
        // and 2101.1.36-build.5.
        MixinPlugin current = pluginWith("2101.1.36-build.5", true, log);
        assertTrue(log[0].contains("chapter panel animation mixin: APPLIED"), log[0]);
        assertTrue(applies(current, "ChapterPanelMixin"));
        assertTrue(applies(current, "RewardButtonMixin"));
        assertTrue(applies(pluginWith("2101.2.0", true, log), "ChapterPanelMixin"));

        // Without `ftbquests`, none of the quest mixins checked here apply, even when XMod Compat
        // is present.
        MixinPlugin none = pluginWith(null, true, log);
        assertFalse(applies(none, "ChapterPanelMixin"));
        assertFalse(applies(none, "ItemTaskMixin"));
        assertFalse(applies(none, "PlayerInventorySummaryMixin"));
        assertFalse(applies(none, "EditObjectMessageMixin"));
    }
}
