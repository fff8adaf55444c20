/*
 * These tests exercise a JEI recipe transfer for the crafting table that draws planks from the
 * player's inventory, from worn or carried backpacks and from a dimension net's storage, on one
 * single-player client and server started once for all tests. Setup wraps every client-to-server
 * payload handler so that each payload handled adds its id path to sent, which lets a test assert
 * which packets went out and in what order. Before each test the config is rewritten, the
 * inventory and net are emptied, the net snapshot cache is cleared and made stale, and a crafting
 * menu is opened on both sides. Each test then calls transfer, ticks the client where a net answer
 * is awaited, and checks grid, held and the missing slots.
 */
package com.valvilix.sbnetjeiindex;

import com.sbjeiindex.upgrade.JEIIndexUpgradeItem;
import com.valvilix.sbnetjeiindex.net.NetFillPayload;
import com.valvilix.sbnetjeiindex.net.NetSnapshotCache;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.common.transfer.RecipeTransferError;
import mezz.jei.library.gui.RecipeSlotView;
import mezz.jei.library.transfer.CraftingTableTransfer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static mezz.jei.api.recipe.RecipeIngredientRole.INPUT;
import static mezz.jei.api.recipe.RecipeIngredientRole.OUTPUT;
import static org.junit.jupiter.api.Assertions.*;

class SBNetJeiIndexTest {
    static final BackpackItem BACKPACK = new BackpackItem(27, 1);
    static final Item JEI_INDEX = new JEIIndexUpgradeItem();
    static final ItemStack OAK = new ItemStack(Items.OAK_PLANKS), SPRUCE = new ItemStack(Items.SPRUCE_PLANKS);
    /**
     * Grid slots numbered 1 to 9 row by row, so the top-left 2x2 is 1, 2, 4 and 5. These numbers
     * serve at once as VIEWS indices and as crafting menu slot indices.
     */
    static final List<Integer> PLANK_SLOTS = List.of(1, 2, 4, 5);
    /** The crafting table recipe as JEI lays it out: planks (oak or spruce) in the top-left 2x2 of the 3x3 grid. */
    static final List<IRecipeSlotView> VIEWS = new ArrayList<>(List.of(new RecipeSlotView(OUTPUT, List.of(new ItemStack(Items.CRAFTING_TABLE)))));
    /**
     * The lambda reads VIEWS on every call, so the input views that start appends are part of
     * TABLE.
     */
    static final IRecipeSlotsView TABLE = () -> VIEWS;
    /**
     * Static and shared by all tests. The wrapped handlers fill it, and reset clears it.
     */
    static final List<String> sent = new ArrayList<>();
    static Minecraft mc;
    static ServerPlayer server;
    static DimensionsNet net;

    @BeforeAll
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void start() {
        // The nine inputs go after the output view, so VIEWS index i is grid slot i. Plank slots
        // accept oak or spruce, and the others take nothing.
        for (int i = 1; i <= 9; i++) VIEWS.add(new RecipeSlotView(INPUT, PLANK_SLOTS.contains(i) ? List.of(OAK, SPRUCE) : List.of()));
        mc = Main.start();
        // The integrated server's first player is the server-side counterpart of mc.player.
        server = mc.getSingleplayerServer().getPlayers().get(0);
        net = DimensionsNet.create(server);
        // Each registration keeps its codec but gets a handler that first records the payload id's
        // path and then delegates to the old one. The raw cast is needed because the payload type
        // of each registration is unknown here.
        PayloadRegistrar.TO_SERVER.replaceAll((id, reg) -> new PayloadRegistrar.Registration(reg.codec(),
                (payload, context) -> {
                    sent.add(id.getPath());
                    ((IPayloadHandler) reg.handler()).handle(payload, context);
                }));
    }

    @BeforeEach
    void reset() throws Exception {
        // Defaults: net and backpacks both on, up to four backpacks scanned, and no upgrade
        // required.
        config(true, true, 4, false);
        Inventory inv = server.getInventory();
        // Inventory size counts the armor and offhand slots as well, so this also takes off a worn
        // backpack.
        for (int i = 0; i < inv.getContainerSize(); i++) inv.setItem(i, ItemStack.EMPTY);
        // Each stored key is extracted in its full amount, which leaves the net empty.
        storage().getStorage().forEach(ka -> storage().extract(ka.key(), ka.amount(), false));
        NetSnapshotCache.replace(Map.of());
        // With the cache empty and stale, the first transfer of a test has to ask the net.
        staleSnapshot();
        server.openMenu((id, inventory, player) -> new CraftingMenu(id, inventory));
        // The client menu is built with the server menu's container id, so the two sides refer to
        // the same menu.
        mc.player.containerMenu = new CraftingMenu(server.containerMenu.containerId, mc.player.getInventory());
        // Only the payloads sent by the test's own steps are kept.
        sent.clear();
    }

    /** As before the first answer: stale, and no query sent lately. */
    static void staleSnapshot() throws Exception {
        // Both fields are static, hence the null target in setLong.
        for (String field : List.of("updatedAt", "lastQuerySent")) {
            Field f = NetSnapshotCache.class.getDeclaredField(field);
            f.setAccessible(true);
            // Half of Long.MIN_VALUE makes updatedAt as old as it can be while a current
            // millisecond time minus it still fits in a long. A current time minus Long.MIN_VALUE
            // itself would overflow to a negative number. A lastQuerySent of 0 puts the last query
            // far in the past.
            f.setLong(null, field.equals("updatedAt") ? Long.MIN_VALUE / 2 : 0L);
        }
    }

    /**
     * The whole config file is rewritten with the four keys and then reloaded. Tests call this
     * mid-way to switch a source off or change the limits.
     */
    static void config(boolean network, boolean backpack, int maxBackpacks, boolean requireUpgrade) throws Exception {
        Files.writeString(ModLoader.CONFIG_DIR.resolve("sbnetjeiindex-common.toml"), "networkEnabled = " + network
                + "\nbackpackEnabled = " + backpack + "\nmaxBackpacksScanned = " + maxBackpacks
                + "\nrequireJeiIndexUpgrade = " + requireUpgrade + "\n");
        ModLoader.loadConfigs(true);
    }

    static UnifiedStorage storage() {
        return net.getUnifiedStorage();
    }

    static ItemStack backpack(ItemStack... contents) {
        ItemStack backpack = new ItemStack(BACKPACK);
        // Contents go into backpack slots 0, 1 and so on, in order. With no arguments the backpack
        // stays empty.
        for (int i = 0; i < contents.length; i++) BackpackWrapper.fromStack(backpack).getInventoryHandler().setStackInSlot(i, contents[i]);
        return backpack;
    }

    static void wear(ItemStack backpack) {
        // Index 2 of the vanilla armor list is the chest slot.
        server.getInventory().armor.set(2, backpack);
    }

    static ItemStack stack(ItemStack item, int count) {
        // The shared OAK and SPRUCE constants stay at a count of one.
        return item.copyWithCount(count);
    }

    static IRecipeTransferError transfer(boolean maxTransfer, boolean doTransfer) {
        // No recipe object is passed; JEI gets only the slot layout in TABLE. doTransfer false
        // only checks, as for the button state, while true performs the fill; maxTransfer stands
        // for a shift-click. A result of null means success.
        return CraftingTableTransfer.HANDLER.transferRecipe((CraftingMenu) mc.player.containerMenu, null, TABLE, mc.player, maxTransfer, doTransfer);
    }

    /** Grid slots 1-9 of a menu as "count item" (empty slots as "0 air"). */
    static List<String> grid(AbstractContainerMenu menu) {
        // Slot 0 of a crafting menu is the result slot, so it is skipped.
        return menu.slots.subList(1, 10).stream().map(s -> s.getItem().toString()).toList();
    }

    static List<String> planks(int count, Item item) {
        List<String> expected = new ArrayList<>();
        // For example, planks(2, Items.OAK_PLANKS) gives "2 minecraft:oak_planks" at list
        // positions 0, 1, 3 and 4 and "0 air" elsewhere. A count of 0 gives all "0 air" whatever
        // the item, so null is fine then.
        for (int i = 1; i <= 9; i++) expected.add(PLANK_SLOTS.contains(i) && count > 0 ? count + " " + item : "0 air");
        return expected;
    }

    /** How many of the item the player holds: inventory, backpacks (worn or carried), grid and net. */
    static long held(ItemStack item) {
        long n = storage().getStackByKey(new ItemStackKey(item)).amount();
        // Grid items count as held, so moving planks into the grid leaves the totals unchanged.
        List<ItemStack> stacks = new ArrayList<>(server.containerMenu.slots.subList(1, 10).stream().map(s -> s.getItem()).toList());
        for (int i = 0; i < server.getInventory().getContainerSize(); i++) stacks.add(server.getInventory().getItem(i));
        // The loop runs over a copy, so the backpack contents appended to stacks are not scanned
        // again. Only one level of backpacks is opened.
        for (ItemStack s : List.copyOf(stacks)) {
            if (s.getItem() instanceof BackpackItem) {
                var handler = BackpackWrapper.fromStack(s).getInventoryHandler();
                for (int i = 0; i < handler.getSlots(); i++) stacks.add(handler.getStackInSlot(i));
            }
        }
        return n + stacks.stream().filter(s -> ItemStack.isSameItemSameComponents(s, item)).mapToInt(ItemStack::getCount).sum();
    }

    static void assertMissing(IRecipeTransferError error, Integer... gridSlots) {
        RecipeTransferError e = assertInstanceOf(RecipeTransferError.class, error);
        assertEquals("Missing items", e.message().getString());
        List<Integer> missing = new ArrayList<>();
        // Each missing view is matched by identity to its VIEWS index, that is, to its grid slot,
        // in the order the error lists them.
        for (IRecipeSlotView view : e.missingSlots()) for (int i = 0; i < VIEWS.size(); i++) if (VIEWS.get(i) == view) missing.add(i);
        assertEquals(List.of(gridSlots), missing);
    }

    @Test
    void buttonStateCountsBackpackAndNet() throws Exception {
        // Four oak in the worn backpack cover the four plank slots. A check moves nothing, so the
        // grid stays empty and all 4 are still held.
        wear(backpack(stack(OAK, 4)));
        assertNull(transfer(false, false));
        assertEquals(planks(0, null), grid(server.containerMenu));
        assertEquals(4, held(OAK));

        wear(ItemStack.EMPTY);
        // The stale cache and empty sent make the next check go to the net again, now holding 4
        // spruce. Exactly one query_net afterwards shows that the second check used the snapshot.
        staleSnapshot();
        sent.clear();
        storage().insert(new ItemStackKey(SPRUCE), 4, false);
        transfer(false, false); // asks the net; the answer arrives with the client's next tick
        mc.tick();
        assertNull(transfer(false, false));
        assertEquals(List.of("query_net"), sent);
    }

    @Test
    void buttonStateNamesTheMissingSlots() {
        // Two oak cover slots 1 and 2, so only the later slots 4 and 5 are reported.
        wear(backpack(stack(OAK, 2)));
        assertMissing(transfer(false, false), 4, 5);
        wear(ItemStack.EMPTY);
        assertMissing(transfer(false, false), 1, 2, 4, 5);
        assertEquals(0, held(OAK));
    }

    @Test
    void clickFillsOneSetFromInventoryBackpackAndNet() {
        // Sources: 1 in the inventory, 2 in the backpack and 5 in the net. One set takes 4, and
        // afterwards the inventory slot and the backpack are empty while the net went from 5 to 4,
        // so the net supplied only the last plank.
        server.getInventory().setItem(5, stack(OAK, 1));
        wear(backpack(stack(OAK, 2)));
        storage().insert(new ItemStackKey(OAK), 5, false);
        transfer(false, false);
        mc.tick();
        assertNull(transfer(false, true));
        assertEquals(List.of("query_net", "net_fill"), sent);
        assertEquals(planks(1, Items.OAK_PLANKS), grid(server.containerMenu));
        // The client grid must match the server's.
        assertEquals(planks(1, Items.OAK_PLANKS), grid(mc.player.containerMenu));
        assertTrue(server.getInventory().getItem(5).isEmpty());
        assertTrue(BackpackWrapper.fromStack(server.getInventory().armor.get(2)).getInventoryHandler().getStackInSlot(0).isEmpty());
        assertEquals(4, storage().getStackByKey(new ItemStackKey(OAK)).amount());
    }

    @Test
    void shiftClickMovesAsManySetsAsTheSourcesHold() {
        wear(backpack(stack(OAK, 4)));
        server.getInventory().setItem(0, backpack(stack(SPRUCE, 4)));
        storage().insert(new ItemStackKey(SPRUCE), 4, false);
        transfer(false, false);
        mc.tick();
        assertNull(transfer(true, true));
        // Each grid slot took the first source that held planks: all oak (4 held, one set) or all spruce (8, two).
        ItemStack first = server.containerMenu.getSlot(1).getItem();
        boolean oak = first.is(Items.OAK_PLANKS);
        assertEquals(planks(oak ? 1 : 2, first.getItem()), grid(server.containerMenu));
        // A shift-click moves planks into the grid, and held counts the grid, so the totals stay 4
        // oak and 8 spruce.
        assertEquals(4, held(OAK));
        assertEquals(8, held(SPRUCE));
    }

    @Test
    void netQueryAnswersTheCandidatesAndStaysFreshForTwoSeconds() throws Exception {
        storage().insert(new ItemStackKey(OAK), 6, false);
        // The netherite is not a candidate of this recipe, so the snapshot below holds only the
        // oak.
        storage().insert(new ItemStackKey(new ItemStack(Items.NETHERITE_INGOT)), 3, false);
        transfer(false, false);
        mc.tick();
        assertNull(transfer(false, false));
        assertEquals(Map.of(new ItemStackKey(OAK), 6L), NetSnapshotCache.snapshot());
        assertTrue(NetSnapshotCache.isFresh());

        // While the snapshot is fresh, emptying the net changes nothing: the check still passes
        // and no second query goes out.
        storage().extract(new ItemStackKey(OAK), 6, false);
        assertNull(transfer(false, false));
        assertEquals(List.of("query_net"), sent);
        Thread.sleep(NetSnapshotCache.FRESH_MS);
        assertFalse(NetSnapshotCache.isFresh());
        transfer(false, false);
        mc.tick();
        // After the wait a new query runs, its answer is an empty map, and all four plank slots
        // are missing.
        assertMissing(transfer(false, false), 1, 2, 4, 5);
        assertEquals(List.of("query_net", "query_net"), sent);
        assertEquals(Map.of(), NetSnapshotCache.snapshot());
    }

    @Test
    void openNetScreenRefreshesTheSnapshotEveryTwentyTicks() {
        mc.player.containerMenu = new DimensionsNetMenu(7, net);
        storage().insert(new ItemStackKey(SPRUCE), 7, false);
        // The loop ticks until the first snapshot arrives, at most 20 times.
        for (int i = 0; i < 20 && NetSnapshotCache.snapshot().isEmpty(); i++) mc.tick();
        assertEquals(Map.of(new ItemStackKey(SPRUCE), 7L), NetSnapshotCache.snapshot());
        storage().insert(new ItemStackKey(SPRUCE), 2, false);
        // The 2 added spruce stay unseen through 19 ticks and appear on the 20th.
        for (int i = 0; i < 19; i++) mc.tick();
        assertEquals(7L, NetSnapshotCache.snapshot().get(new ItemStackKey(SPRUCE)));
        mc.tick();
        assertEquals(9L, NetSnapshotCache.snapshot().get(new ItemStackKey(SPRUCE)));
        // These refreshes never went through the wrapped to-server handlers.
        assertTrue(sent.isEmpty());
    }

    @Test
    void configLeavesSourcesOut() throws Exception {
        storage().insert(new ItemStackKey(OAK), 4, false);
        // With the net switched off, its 4 oak are ignored and no query is sent.
        config(false, true, 4, false);
        assertMissing(transfer(false, false), 1, 2, 4, 5);
        assertTrue(sent.isEmpty());

        storage().extract(new ItemStackKey(OAK), 4, false);
        wear(backpack(stack(OAK, 4)));
        config(true, false, 4, false);
        assertMissing(transfer(false, false), 1, 2, 4, 5);
        // The server reads the same switch: a fill naming the backpack takes nothing from it.
        List<NetFillPayload.Op> ops = PLANK_SLOTS.stream().map(slot -> new NetFillPayload.Op(0, slot, 1)).toList();
        // The assertions right after rely on the payload having been handled by the time
        // sendToServer returns.
        PacketDistributor.sendToServer(new NetFillPayload(List.of(new NetFillPayload.Source(false, -1, NetFillPayload.KIND_BACKPACK, stack(OAK, 1), 4)), ops, false, true));
        assertEquals(planks(0, null), grid(server.containerMenu));
        assertEquals(4, held(OAK));
    }

    @Test
    void configLimitsTheBackpacksRead() throws Exception {
        wear(backpack(stack(OAK, 2)));
        server.getInventory().setItem(0, backpack(stack(OAK, 2)));
        // A limit of 1 reads one backpack, so only 2 oak and slots 4 and 5 are missing. A limit of
        // 0 reads both, 4 oak, and the check passes.
        config(true, true, 1, false);
        assertMissing(transfer(false, false), 4, 5);
        config(true, true, 0, false);
        assertNull(transfer(false, false));

        // When the upgrade is required, neither backpack counts until the carried one in inventory
        // slot 0 gets it. After that its 2 oak leave slots 4 and 5 missing.
        config(true, true, 4, true);
        assertMissing(transfer(false, false), 1, 2, 4, 5);
        BackpackWrapper.fromStack(server.getInventory().getItem(0)).getUpgradeHandler().setStackInSlot(0, new ItemStack(JEI_INDEX));
        assertMissing(transfer(false, false), 4, 5);
    }

    @Test
    void withoutBackpackOrNetJeisOwnTransferRuns() {
        // Nine oak sit in inventory slot 9 and the worn backpack is empty. JEI's own
        // transfer_recipe follows the net query and moves two full sets, 8 planks, leaving 1.
        server.getInventory().setItem(9, stack(OAK, 9));
        wear(backpack());
        assertNull(transfer(true, true));
        assertEquals(List.of("query_net", "transfer_recipe"), sent);
        assertEquals(planks(2, Items.OAK_PLANKS), grid(server.containerMenu));
        assertEquals(1, server.getInventory().getItem(9).getCount());
    }

    @Test
    void occupiedGridIsStowedAndAFullInventoryRefused() {
        wear(backpack(stack(OAK, 4)));
        // The netherite in grid slot 1 has to be stowed, and it ends up in inventory slot 0 before
        // the planks go in.
        server.containerMenu.getSlot(1).set(new ItemStack(Items.NETHERITE_INGOT));
        server.containerMenu.broadcastChanges();
        assertNull(transfer(false, true));
        assertEquals(planks(1, Items.OAK_PLANKS), grid(server.containerMenu));
        assertTrue(server.getInventory().getItem(0).is(Items.NETHERITE_INGOT));

        for (int i = 1; i <= 9; i++) server.containerMenu.getSlot(i).set(new ItemStack(Items.NETHERITE_INGOT));
        // The loop fills only main inventory slots 0 to 35. The backpack is worn again afterwards
        // because the first fill emptied it.
        for (int i = 0; i < 36; i++) server.getInventory().setItem(i, new ItemStack(Items.DIAMOND_SWORD));
        server.containerMenu.broadcastChanges();
        wear(backpack(stack(OAK, 4)));
        RecipeTransferError e = assertInstanceOf(RecipeTransferError.class, transfer(false, true));
        assertEquals("Inventory is too full", e.message().getString());
        assertEquals(4, held(OAK));
    }

    @Test
    void fillPayloadsAreCheckedBeforeAnythingMoves() {
        wear(backpack(stack(OAK, 2)));
        server.getInventory().setItem(9, stack(OAK, 2));
        NetFillPayload.Source bp = new NetFillPayload.Source(false, -1, NetFillPayload.KIND_BACKPACK, stack(OAK, 1), 2);
        NetFillPayload.Source slot10 = new NetFillPayload.Source(true, 10, 0, ItemStack.EMPTY, 0);
        List<NetFillPayload.Op> ops = PLANK_SLOTS.stream().map(slot -> new NetFillPayload.Op(0, slot, 1)).toList();
        // Two sources naming the same backpacks, or the same slot (menu slot 10 is inventory slot 9), hold 2 planks, not 4.
        List<NetFillPayload.Op> split = PLANK_SLOTS.stream().map(slot -> new NetFillPayload.Op(slot < 4 ? 0 : 1, slot, 1)).toList();
        // Payloads one to three give an op grid slot 46, source index 1 while only one source
        // exists, and count 0. Payloads four and five give a backpack source with an empty stack
        // and an inventory source at menu slot 46. The sixth asks for complete sets that 2 planks
        // cannot make.
        List.of(new NetFillPayload(List.of(bp), List.of(new NetFillPayload.Op(0, 46, 1)), false, true),
                new NetFillPayload(List.of(bp), List.of(new NetFillPayload.Op(1, 1, 1)), false, true),
                new NetFillPayload(List.of(bp), List.of(new NetFillPayload.Op(0, 1, 0)), false, true),
                new NetFillPayload(List.of(new NetFillPayload.Source(false, -1, NetFillPayload.KIND_BACKPACK, ItemStack.EMPTY, 2)), ops, false, true),
                new NetFillPayload(List.of(new NetFillPayload.Source(true, 46, 0, ItemStack.EMPTY, 0)), ops, false, true),
                new NetFillPayload(List.of(bp), ops, true, true), new NetFillPayload(List.of(bp, bp), split, false, true),
                new NetFillPayload(List.of(slot10, slot10), split, false, true)).forEach(PacketDistributor::sendToServer);
        assertEquals(planks(0, null), grid(server.containerMenu));
        // All 4 oak are still where they were, so no payload moved anything.
        assertEquals(4, held(OAK));

        // Without complete sets, a shift-click short of one set still moves what there is.
        PacketDistributor.sendToServer(new NetFillPayload(List.of(bp), ops, true, false));
        // The backpack's 2 oak go into the first two ops' slots, 1 and 2, and slots 4 and 5 stay
        // empty.
        assertEquals(List.of("1 minecraft:oak_planks", "1 minecraft:oak_planks"), grid(server.containerMenu).subList(0, 2));
        assertEquals(planks(0, null).subList(2, 9), grid(server.containerMenu).subList(2, 9));
    }
}
