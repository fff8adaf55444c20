/*
 * Starts the game once with standard error captured, then checks a paged accessory menu built on
 * `BaseCuriosListMenu` through a small test subclass. The subclass records every page passed to
 * `switchPage` and replaces the player's open menu with a fresh one. The tests check four things.
 * Slot indices the menu lacks are dropped, while the state id is still taken. A client-side page
 * click keeps the slots and never reaches `switchPage`. A server-side click reopens the menu and
 * the carried stack survives. Pages past either end are refused.
 */
package com.example.l2curiospagefix;

import dev.xkmc.l2tabs.compat.api.IAccessoriesWrapper;
import dev.xkmc.l2tabs.compat.common.BaseCuriosListMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class L2CuriosPageFixTest {
    private static String startOutput;
    private static ServerPlayer serverPlayer;

    @BeforeAll
    static void start() {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush sends every log write from startup straight into the buffer. The `finally`
        // block restores the real stream even if `Main.start` throws.
        System.setErr(new PrintStream(captured, true));
        try {
            Main.start();
        } finally {
            System.setErr(err);
        }
        startOutput = captured.toString();
        Minecraft mc = Minecraft.getInstance();
        // Takes the first player of the single-player server, so startup must have joined at least
        // one player.
        serverPlayer = mc.getSingleplayerServer().getPlayers().get(0);
    }

    static class ListMenu extends BaseCuriosListMenu<ListMenu> {
        final List<Integer> switchedTo = new ArrayList<>();

        ListMenu(int slots, int total, int page) {
            // The wrapper only carries the total page count and the current page. With total 3,
            // pages 0 to 2 are valid, as the refusal test relies on.
            super(1, new IAccessoriesWrapper(total, page) { });
            SimpleContainer container = new SimpleContainer(slots);
            for (int i = 0; i < slots; i++) addSlot(new Slot(container, i, 0, 0));
        }

        @Override
        public void switchPage(ServerPlayer player, int page) {
            switchedTo.add(page);
            // The replacement menu does not copy the carried stack itself. The server test still
            // expects that stack to appear on the new menu.
            player.containerMenu = new ListMenu(3, curios.total, page);
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }
    }

    @Test
    void startLogsTheFix() {
        assertTrue(startOutput.contains("[l2curiospagefix] loaded, L2 Curios page switch crash fix is active"), startOutput);
    }

    @Test
    void slotIndicesTheMenuLacksAreDropped() {
        // With 46 slots, valid indices are 0 to 45, so 46 and -1 below are out of range.
        AbstractContainerMenu menu = new ListMenu(46, 1, 0);
        assertDoesNotThrow(() -> menu.setItem(46, 7, new ItemStack(Items.NETHERITE_INGOT)));
        // The state id becomes 7 even though the item at index 46 was dropped.
        assertEquals(7, menu.getStateId());
        assertDoesNotThrow(() -> menu.setItem(-1, 8, new ItemStack(Items.NETHERITE_INGOT)));
        menu.setItem(45, 9, new ItemStack(Items.NETHERITE_INGOT, 3));
        assertEquals(3, menu.getSlot(45).getItem().getCount());
        assertThrows(IndexOutOfBoundsException.class, () -> menu.getSlot(46));

        List<ItemStack> contents = new ArrayList<>();
        // There are 48 entries for 46 slots, so the last two have no slot and must be skipped
        // without throwing.
        for (int i = 0; i < 48; i++) contents.add(new ItemStack(Items.DIAMOND_SWORD));
        ItemStack carried = new ItemStack(Items.NETHERITE_INGOT);
        assertDoesNotThrow(() -> menu.initializeContents(11, contents, carried));
        assertSame(Items.DIAMOND_SWORD, menu.getSlot(0).getItem().getItem());
        assertSame(Items.DIAMOND_SWORD, menu.getSlot(45).getItem().getItem());
        assertSame(carried, menu.getCarried());
        assertEquals(11, menu.getStateId());
    }

    @Test
    void clientPageSwitchKeepsTheSlots() {
        ListMenu menu = new ListMenu(5, 3, 1);
        // Button 2 on page 1 of 3 is accepted on the client, but the slot list stays at 5 entries.
        assertTrue(menu.clickMenuButton(Minecraft.getInstance().player, 2));
        assertEquals(5, menu.slots.size());
        menu.setItem(4, 1, new ItemStack(Items.NETHERITE_INGOT));
        assertFalse(menu.getSlot(4).getItem().isEmpty());
        assertTrue(menu.switchedTo.isEmpty());
    }

    @Test
    void serverPageSwitchReopensThroughOpenMenuWrapped() {
        ListMenu menu = new ListMenu(5, 3, 1);
        serverPlayer.containerMenu = menu;
        ItemStack held = new ItemStack(Items.NETHERITE_INGOT, 2);
        menu.setCarried(held);
        // Button 1 on page 1 leads to page 0, which is why `switchedTo` holds exactly 0.
        assertTrue(menu.clickMenuButton(serverPlayer, 1));
        assertEquals(List.of(0), menu.switchedTo);
        assertNotSame(menu, serverPlayer.containerMenu);
        assertSame(held, serverPlayer.containerMenu.getCarried());
    }

    @Test
    void pagesOutsideTheRangeAreRefused() {
        ListMenu last = new ListMenu(5, 3, 2);
        serverPlayer.containerMenu = last;
        assertFalse(last.clickMenuButton(serverPlayer, 2));
        ListMenu first = new ListMenu(5, 3, 0);
        assertFalse(first.clickMenuButton(Minecraft.getInstance().player, 1));
        assertTrue(last.switchedTo.isEmpty());
        assertSame(last, serverPlayer.containerMenu);
        assertEquals(5, first.slots.size());
    }
}
