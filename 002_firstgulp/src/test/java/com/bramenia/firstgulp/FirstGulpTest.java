/*
 * Exercises the one-key-eat feature in a running client: each test joins a fresh world, puts food
 * into the inventory, backpacks, a worn curio backpack or a storage network, presses V through
 * press, and checks the chat summary, what is left where, and which foods the food-tracking API
 * marks as eaten. config rewrites lines of the config file and reloads it, and defaultConfig
 * deletes the file and reloads after every test so the next one starts from defaults. A few custom
 * items trigger failures on purpose: SPOILED throws when it is eaten and CORRUPT_BACKPACK throws
 * when asked its slot count.
 */
package com.bramenia.firstgulp;

import com.bramenia.firstgulp.client.FirstGulpKeyMappings;
import com.cazsius.solcarrot.api.SOLCarrotAPI;
import com.mojang.blaze3d.platform.InputConstants;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class FirstGulpTest {
    private static final Path CONFIG = Path.of("config/firstgulp-common.toml");
    /**
     * A plain food item with nutrition 2 that no vanilla food shares.
     */
    private static final Item COOKIE = new Item(new Item.Properties().food(new FoodProperties(2)));
    /**
     * Eating this throws, to show that a failing food stops its own source but not the others.
     */
    private static final Item SPOILED = new Item(new Item.Properties().food(new FoodProperties(1))) {
        @Override
        public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
            throw new IllegalStateException("spoiled");
        }
    };
    private static final BackpackItem BACKPACK = new BackpackItem(9, 1);
    /**
     * Throws whenever its slot count is read, to make a whole backpack fail.
     */
    private static final BackpackItem CORRUPT_BACKPACK = new BackpackItem(9, 1) {
        @Override
        public int getNumberOfSlots() {
            throw new IllegalStateException("storage missing");
        }
    };
    private static Minecraft mc;
    private ServerPlayer player;
    private Inventory inventory;

    @BeforeAll
    static void start() {
        // The client starts once for the class; each test only joins a world.
        mc = Main.start();
    }

    @BeforeEach
    void join() {
        // Each test gets a new player and therefore a fresh inventory.
        player = mc.joinWorld();
        inventory = player.getInventory();
    }

    @AfterEach
    void defaultConfig() throws IOException {
        // Deleting the file and reloading puts every setting back to its default before the next
        // test.
        Files.deleteIfExists(CONFIG);
        ModLoader.loadConfigs(true);
    }

    /** Presses V, lets the client tick, and returns the chat lines that arrived. */
    private List<String> press(int times) {
        // Remembers how many chat lines exist, clicks V times times before a single tick, and
        // returns only the lines that arrived; with cooldownTicks 0, press(2) lets both clicks run
        // in the same tick.
        List<Component> chat = mc.gui.getChat().getMessages();
        int seen = chat.size();
        for (int i = 0; i < times; i++) KeyMapping.click(InputConstants.getKey(InputConstants.KEY_V, 0));
        mc.tick();
        return chat.subList(seen, chat.size()).stream().map(Component::getString).toList();
    }

    private static void config(String... keyValues) throws IOException {
        String text = Files.readString(CONFIG);
        for (int i = 0; i < keyValues.length; i += 2) {
            // Each key/value pair replaces the whole "key = ..." line, e.g. ("cooldownTicks", "0")
            // turns "cooldownTicks = 10" into "cooldownTicks = 0"; the pairs must come in twos,
            // and the key is used as a regex as it stands.
            text = text.replaceAll("(?m)^" + keyValues[i] + " = .*$", keyValues[i] + " = " + keyValues[i + 1]);
        }
        Files.writeString(CONFIG, text);
        // Reloading makes the edited file take effect at once.
        ModLoader.loadConfigs(true);
    }

    private static ItemStack backpack(BackpackItem item, ItemStack... contents) {
        ItemStack pack = new ItemStack(item);
        // The contents fill the backpack's slots in order, starting at slot 0.
        for (int i = 0; i < contents.length; i++) BackpackWrapper.fromStack(pack).getInventoryHandler().setStackInSlot(i, contents[i]);
        return pack;
    }

    private static int inBackpack(ItemStack pack, Item item) {
        IItemHandlerModifiable handler = BackpackWrapper.fromStack(pack).getInventoryHandler();
        int count = 0;
        // Adds up the counts of that item over every slot.
        for (int i = 0; i < handler.getSlots(); i++) if (handler.getStackInSlot(i).getItem() == item) count += handler.getStackInSlot(i).getCount();
        return count;
    }

    private UnifiedStorage net(ItemStack... contents) {
        // Creates a network for the player and inserts each stack at its full count.
        UnifiedStorage storage = DimensionsNet.create(player).getUnifiedStorage();
        Arrays.stream(contents).forEach(s -> storage.insert(new ItemStackKey(s), s.getCount(), false));
        return storage;
    }

    private static long inNet(UnifiedStorage storage, Item item) {
        return storage.getStackByKey(new ItemStackKey(new ItemStack(item))).amount();
    }

    private void wearInCurios(ItemStack stack) {
        // Places the stack in the first back curio slot, where it is worn rather than carried.
        CuriosApi.getCuriosInventory(player).orElseThrow()
                .getCurios().get("back").getStacks().setStackInSlot(0, stack);
    }

    /** A backpack with no room left: a slot of two stews (as a stack upgrade allows), the others full of ingots. */
    private static ItemStack fullBackpackWithStew() {
        // One slot holds two stews; every other slot holds 64 iron ingots, so eating a stew leaves
        // no room for its bowl.
        ItemStack[] contents = new ItemStack[BACKPACK.getNumberOfSlots()];
        contents[0] = new ItemStack(Items.MUSHROOM_STEW, 2);
        for (int i = 1; i < contents.length; i++) contents[i] = new ItemStack(Items.IRON_INGOT, 64);
        return backpack(BACKPACK, contents);
    }

    /** The items dropped into the player's level since {@code seen} entities lay there. */
    private List<Item> droppedSince(int seen) {
        List<Entity> entities = player.level().getEntities();
        // Assumes new entities are appended after the first seen ones and that all of them are
        // item entities.
        return entities.subList(seen, entities.size()).stream().map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    private static String message(String... lines) {
        return String.join("\n", lines);
    }

    @Test
    void pressingVEatsOneOfEachUntriedFoodFromEverySource() {
        inventory.items.set(0, new ItemStack(Items.APPLE, 3));
        inventory.items.set(5, new ItemStack(Items.BREAD));
        ItemStack pack = backpack(BACKPACK, new ItemStack(Items.COOKED_BEEF, 2), new ItemStack(Items.GOLDEN_CARROT));
        inventory.items.set(1, pack);
        ItemStack worn = backpack(BACKPACK, new ItemStack(COOKIE, 4));
        wearInCurios(worn);
        UnifiedStorage storage = net(new ItemStack(Items.PUMPKIN_PIE, 5));

        // Six different foods: apple and bread from the inventory, beef and carrot from the
        // carried backpack plus the cookie from the worn one, and pie from the net.
        assertEquals(List.of(message("New foods tried: 6", " Inventory: 2 eaten", " Backpacks: 3 eaten",
                " Beyond Dimensions net: 1 eaten")), press(1));
        // Only one of each stack is eaten: three apples become two, and the single bread empties
        // its slot.
        assertEquals(2, inventory.items.get(0).getCount());
        assertTrue(inventory.items.get(5).isEmpty());
        assertEquals(1, inBackpack(pack, Items.COOKED_BEEF));
        assertEquals(0, inBackpack(pack, Items.GOLDEN_CARROT));
        assertEquals(3, inBackpack(worn, COOKIE));
        assertEquals(4, inNet(storage, Items.PUMPKIN_PIE));
        for (Item food : List.of(Items.APPLE, Items.BREAD, Items.COOKED_BEEF, Items.GOLDEN_CARROT, COOKIE, Items.PUMPKIN_PIE)) {
            assertTrue(SOLCarrotAPI.getFoodCapability(player).hasEaten(new ItemStack(food)), food.toString());
        }
    }

    @Test
    void eachItemIsEatenOncePerPressWhereverItLies() {
        inventory.items.set(0, new ItemStack(Items.NETHERITE_INGOT));
        inventory.items.set(1, new ItemStack(Items.APPLE, 3));
        inventory.offhand.set(0, new ItemStack(Items.APPLE, 2));
        ItemStack pack = backpack(BACKPACK, new ItemStack(Items.APPLE));
        inventory.items.set(2, pack);
        UnifiedStorage storage = net(new ItemStack(Items.APPLE, 5));

        // The apple lies in four places but is eaten only once, from the first inventory slot that
        // holds it; the ingot is no food and is left alone.
        assertEquals(List.of(message("New foods tried: 1", " Inventory: 1 eaten", " Backpacks: 0 eaten",
                " Beyond Dimensions net: 0 eaten")), press(1));
        assertEquals(2, inventory.items.get(1).getCount());
        assertEquals(2, inventory.offhand.get(0).getCount());
        assertEquals(1, inventory.items.get(0).getCount());
        assertEquals(1, inBackpack(pack, Items.APPLE));
        assertEquals(5, inNet(storage, Items.APPLE));
    }

    @Test
    void pressesInsideTheCooldownAreIgnoredAndTriedFoodIsNotEatenAgain() throws IOException {
        inventory.items.set(0, new ItemStack(Items.APPLE, 3));
        // The first press eats an apple and sends one summary.
        assertEquals(1, press(1).size());
        // A press on the very next tick is inside the cooldown and gets no reply at all.
        assertEquals(List.of(), press(1));
        assertEquals(2, inventory.items.get(0).getCount());
        // Eight more ticks are enough to leave the cooldown.
        for (int i = 0; i < 8; i++) mc.tick();
        // The apple is already tried, so nothing is eaten, and the missing network is reported as
        // unavailable.
        assertEquals(List.of(message("No untried food found.", " Inventory: 0 eaten", " Backpacks: 0 eaten",
                " Beyond Dimensions net: 0 eaten, unavailable (no network)")), press(1));
        assertEquals(2, inventory.items.get(0).getCount());

        // With no cooldown, both clicks of press(2) run: the first eats the bread and the second
        // finds nothing new.
        config("cooldownTicks", "0");
        inventory.items.set(1, new ItemStack(Items.BREAD));
        List<String> replies = press(2);
        assertEquals(2, replies.size());
        assertTrue(replies.get(0).startsWith("New foods tried: 1"), replies.get(0));
        assertTrue(replies.get(1).startsWith("No untried food found."), replies.get(1));
    }

    @Test
    void theCapFromTheConfigFileStopsThePressEarlierSourcesFirst() throws IOException {
        config("maxFoodsPerPress", "2");
        inventory.items.set(0, new ItemStack(Items.APPLE));
        inventory.items.set(1, backpack(BACKPACK, new ItemStack(Items.COOKED_BEEF), new ItemStack(Items.BREAD)));
        UnifiedStorage storage = net(new ItemStack(Items.PUMPKIN_PIE, 5));

        // The cap of 2 is reached by the apple and the first backpack food, so the bread and the
        // net's pie are left.
        assertEquals(List.of(message("New foods tried: 2", " Inventory: 1 eaten", " Backpacks: 1 eaten",
                " Beyond Dimensions net: 0 eaten")), press(1));
        assertEquals(1, inBackpack(inventory.items.get(1), Items.BREAD));
        assertEquals(5, inNet(storage, Items.PUMPKIN_PIE));
    }

    @Test
    void eachSourceSwitchTakesEffectWhenTheFileIsLoaded() throws IOException {
        inventory.items.set(0, new ItemStack(Items.APPLE));
        ItemStack carried = backpack(BACKPACK, new ItemStack(Items.COOKED_BEEF));
        inventory.items.set(1, carried);
        ItemStack chest = backpack(BACKPACK, new ItemStack(Items.BREAD));
        inventory.armor.set(2, chest);
        ItemStack worn = backpack(BACKPACK, new ItemStack(Items.GOLDEN_CARROT));
        wearInCurios(worn);
        UnifiedStorage storage = net(new ItemStack(Items.PUMPKIN_PIE));

        // With only backpacks on, just the carried backpack is eaten from; the summary leaves out
        // the lines of switched-off sources, and a backpack inside the inventory still counts
        // under backpacks.
        config("cooldownTicks", "0", "eatFromPlayerInventory", "false", "eatFromArmorSlot", "false",
                "eatFromCurios", "false", "eatFromBeyondDimensions", "false");
        assertEquals(List.of(message("New foods tried: 1", " Backpacks: 1 eaten")), press(1));
        assertEquals(0, inBackpack(carried, Items.COOKED_BEEF));
        assertEquals(1, inBackpack(chest, Items.BREAD));

        // Turning the armor slot on adds the chest backpack's bread on the next press.
        config("eatFromArmorSlot", "true");
        assertEquals(List.of(message("New foods tried: 1", " Backpacks: 1 eaten")), press(1));
        assertEquals(0, inBackpack(chest, Items.BREAD));
        assertEquals(1, inBackpack(worn, Items.GOLDEN_CARROT));

        config("eatFromCurios", "true");
        press(1);
        assertEquals(0, inBackpack(worn, Items.GOLDEN_CARROT));

        // With backpacks off and the net on, only the net's pie is eaten.
        config("eatFromBackpacks", "false", "eatFromBeyondDimensions", "true");
        assertEquals(List.of(message("New foods tried: 1", " Beyond Dimensions net: 1 eaten")), press(1));
        assertEquals(0, inNet(storage, Items.PUMPKIN_PIE));
        assertEquals(1, inventory.items.get(0).getCount());

        config("eatFromPlayerInventory", "true");
        press(1);
        assertTrue(inventory.items.get(0).isEmpty());

        // With the feature off, the press gets no reply and the cookie stays.
        config("enableOneKeyEat", "false");
        inventory.items.set(0, new ItemStack(COOKIE));
        assertEquals(List.of(), press(1));
        assertEquals(1, inventory.items.get(0).getCount());
    }

    @Test
    void aMissingNetIsUnavailableAndFailingSourcesDoNotStopTheOthers() {
        inventory.items.set(0, new ItemStack(Items.APPLE));
        inventory.items.set(1, new ItemStack(SPOILED));
        inventory.items.set(2, new ItemStack(Items.BREAD));
        inventory.items.set(3, backpack(CORRUPT_BACKPACK));
        inventory.items.set(4, backpack(BACKPACK, new ItemStack(Items.COOKED_BEEF)));

        // Each failing source reports what it ate before failing: the apple in the inventory and
        // the beef in the sound backpack are still eaten.
        assertEquals(List.of(message("New foods tried: 2", " Inventory: 1 eaten, then failed (see the log)",
                " Backpacks: 1 eaten, then failed (see the log)",
                " Beyond Dimensions net: 0 eaten, unavailable (no network)")), press(1));
        assertTrue(inventory.items.get(0).isEmpty());
        // The spoiled food's count is unchanged, since eating it threw.
        assertEquals(1, inventory.items.get(1).getCount());
        assertEquals(0, inBackpack(inventory.items.get(4), Items.COOKED_BEEF));
    }

    @Test
    void theKeyMappingAndTheConfigScreenAreRegistered() {
        KeyMapping key = FirstGulpKeyMappings.ONE_KEY_EAT;
        // The key mapping is in the client's options list and defaults to V.
        assertTrue(Arrays.asList(mc.options.keyMappings).contains(key));
        assertSame(InputConstants.getKey(InputConstants.KEY_V, 0), key.getKey());
        assertEquals("Eat every untried food", Component.translatable(key.getName()).getString());
        assertEquals("First Gulp", Component.translatable(key.getCategory()).getString());

        ModContainer container = ModList.get().getModContainerById(FirstGulp.MOD_ID).orElseThrow();
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // The mod's config screen factory builds a ConfigurationScreen for this very mod.
        assertSame(container, assertInstanceOf(ConfigurationScreen.class, factory.createScreen(container, null)).getMod());
    }

    @Test
    void theLastStewInTheInventoryLeavesItsBowlThere() {
        inventory.items.set(0, new ItemStack(Items.MUSHROOM_STEW));
        press(1);
        // Eating the last stew of a stack leaves a bowl in the same slot.
        assertTrue(inventory.items.get(0).is(Items.BOWL));
        assertTrue(SOLCarrotAPI.getFoodCapability(player).hasEaten(new ItemStack(Items.MUSHROOM_STEW)));
    }

    @Test
    void aStewsBowlGoesBackIntoItsBackpackOrIsDroppedWhenTheBackpackIsFull() {
        ItemStack pack = backpack(BACKPACK, new ItemStack(Items.MUSHROOM_STEW));
        inventory.items.set(0, pack);
        press(1);
        assertEquals(0, inBackpack(pack, Items.MUSHROOM_STEW));
        // The bowl from a backpack stew goes back into that backpack.
        assertEquals(1, inBackpack(pack, Items.BOWL));

        // Joining again gives a fresh player and world for the second case.
        join();
        ItemStack full = fullBackpackWithStew();
        inventory.items.set(0, full);
        int seen = player.level().getEntities().size();
        press(1);
        assertEquals(1, inBackpack(full, Items.MUSHROOM_STEW));
        // With the backpack full, one stew is eaten and its bowl is dropped as the only new
        // entity.
        assertEquals(List.of(Items.BOWL), droppedSince(seen));
    }

    @Test
    void aStewsBowlFromTheNetGoesBackIntoTheNet() {
        UnifiedStorage storage = net(new ItemStack(Items.MUSHROOM_STEW));
        press(1);
        assertEquals(0, inNet(storage, Items.MUSHROOM_STEW));
        // The bowl from a net stew is inserted back into the net.
        assertEquals(1, inNet(storage, Items.BOWL));
    }

    @Test
    void withoutDropLeftoversAFullBackpacksBowlGoesIntoTheInventory() throws IOException {
        config("dropLeftoversWhenFull", "false");
        inventory.items.set(1, fullBackpackWithStew());
        int seen = player.level().getEntities().size();
        press(1);
        // With dropping off, the bowl lands in slot 0, the free inventory slot in front of the
        // backpack, and nothing is dropped.
        assertTrue(inventory.items.get(0).is(Items.BOWL));
        assertEquals(List.of(), droppedSince(seen));
    }
}
