package com.bramenia.firstgulp.logic.food;

import com.bramenia.firstgulp.FirstGulp;
import com.bramenia.firstgulp.compat.CuriosCompat;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

/**
 * The Sophisticated Backpacks food source: eats untried foods from each backpack found on the
 * player, counting eats across all of them against {@code maxEats}.
 *
 * <p>Backpacks are looked for in the main inventory and offhand, optionally in the armor slots and
 * the Curios-equipped slots. A backpack that cannot be read is logged and the source is reported
 * {@code FAILED}, while the remaining backpacks still get a turn.
 */
public final class BackpackFoodSource implements FoodSource {

	/** The lang key for the backpack source row. */
	public static final String NAME_KEY = "firstgulp.container.backpacks";

	/**
	 * Whether the armor slots are scanned for backpacks too.
	 */
	private final boolean includeArmorSlot;
	/** Whether Curios-equipped backpacks are discovered too. */
	private final boolean includeCurios;

	/**
	 * @param includeArmorSlot also scan the player's armor slots for backpacks
	 * @param includeCurios    also scan the Curios-equipped slots for backpacks
	 */
	public BackpackFoodSource(boolean includeArmorSlot, boolean includeCurios) {
		this.includeArmorSlot = includeArmorSlot;
		this.includeCurios = includeCurios;
	}

	@Override
	public String nameKey() {
		return NAME_KEY;
	}

	@Override
	public SourceResult offer(Player player, FoodConsumer consumer, int maxEats, Predicate<ItemStack> inScope) {
		// With no budget left, no backpack is looked up or opened.
		if (maxEats <= 0) {
			return SourceResult.ok(NAME_KEY, 0);
		}
		int eaten = 0;
		boolean failed = false;
		for (ItemStack backpack : findBackpacks(player)) {
			// Once the shared budget is met, the remaining backpacks are never opened.
			if (eaten >= maxEats) {
				break;
			}
			// Each backpack gets the budget still left. For example, maxEats 5 with 2 eaten from
			// the first backpack leaves 3 for the second.
			SourceResult itemResult = offerFromBackpack(player, backpack, consumer, maxEats - eaten, inScope);
			eaten += itemResult.eaten();
			// Failure only accumulates: one non-OK backpack keeps the whole source FAILED, while
			// later backpacks still run.
			failed |= itemResult.status() != SourceResult.Status.OK;
		}
		// Any backpack that was not OK marks the whole source FAILED, while the eaten count still sums.
		return failed ? SourceResult.failed(NAME_KEY, eaten) : SourceResult.ok(NAME_KEY, eaten);
	}

	/**
	 * Every backpack on the player, de-duplicated by stack reference across the scanned places
	 * (main inventory, offhand, optional armor, optional Curios).
	 */
	private List<ItemStack> findBackpacks(Player player) {
		// Keys compare by reference, not by ItemStack equality. The same stack object reached
		// twice is opened once, while two separate but identical backpacks are both kept.
		Map<ItemStack, Boolean> seen = new IdentityHashMap<>();
		List<ItemStack> backpacks = new ArrayList<>();
		Inventory inventory = player.getInventory();
		// Scan order is main inventory, offhand, armor, then Curios, and it is also the order in
		// which backpacks are eaten from.
		collectBackpacks(inventory.items, seen, backpacks);
		collectBackpacks(inventory.offhand, seen, backpacks);
		if (includeArmorSlot) {
			collectBackpacks(inventory.armor, seen, backpacks);
		}
		if (includeCurios) {
			collectCuriosBackpacks(player, seen, backpacks);
		}
		return backpacks;
	}

	private void collectBackpacks(List<ItemStack> container, Map<ItemStack, Boolean> seen, List<ItemStack> backpacks) {
		for (ItemStack stack : container) {
			// put returns null only the first time this exact stack is seen.
			if (isBackpack(stack) && seen.put(stack, Boolean.TRUE) == null) {
				backpacks.add(stack);
			}
		}
	}

	/**
	 * The Curios-equipped backpacks. {@link CuriosCompat#equippedLookup()} returns {@code null} when
	 * no Curios lookup is available, in which case nothing is added.
	 */
	private void collectCuriosBackpacks(Player player, Map<ItemStack, Boolean> seen, List<ItemStack> backpacks) {
		PlayerContainerLookup lookup = CuriosCompat.equippedLookup();
		if (lookup == null) {
			return;
		}
		IItemHandler curios = safeLookup(lookup, player);
		if (curios == null) {
			return;
		}
		for (int slot = 0; slot < curios.getSlots(); slot++) {
			ItemStack stack = curios.getStackInSlot(slot);
			if (isBackpack(stack) && seen.put(stack, Boolean.TRUE) == null) {
				backpacks.add(stack);
			}
		}
	}

	/** Runs the Curios lookup, logging a throw and returning {@code null} so the Curios slots are skipped. */
	private static IItemHandler safeLookup(PlayerContainerLookup lookup, Player player) {
		try {
			return lookup.lookup(player);
		} catch (RuntimeException problem) {
			// Only RuntimeException is caught here; a LinkageError propagates out of offer and
			// fails the whole source in OneKeyEater.
			FirstGulp.LOGGER.warn("Could not read the equipped Curios slots; skipping them.", problem);
			return null;
		}
	}

	/** Whether the stack is a Sophisticated Backpacks backpack. */
	private static boolean isBackpack(ItemStack stack) {
		return !stack.isEmpty() && stack.getItem() instanceof BackpackItem;
	}

	/**
	 * Opens one backpack and runs a {@link ContainerFoodSource} over its {@code InventoryHandler}.
	 * A failure to open the backpack is logged and counted {@code FAILED}.
	 */
	private SourceResult offerFromBackpack(Player player, ItemStack backpack, FoodConsumer consumer, int maxEats, Predicate<ItemStack> inScope) {
		// Only single backpacks are opened; a stacked backpack is skipped.
		if (backpack.getCount() != 1) {
			// Skipping a stacked backpack counts as OK, so it does not mark the source FAILED.
			return SourceResult.ok(NAME_KEY, 0);
		}
		InventoryHandler backpackInventory;
		try {
			IBackpackWrapper wrapper = BackpackWrapper.fromStack(backpack);
			if (wrapper == null) {
				// A stack with no wrapper is skipped as OK, not FAILED.
				return SourceResult.ok(NAME_KEY, 0);
			}
			backpackInventory = wrapper.getInventoryHandler();
		} catch (RuntimeException problem) {
			FirstGulp.LOGGER.warn("Could not read the contents of a Sophisticated Backpack; skipping it.", problem);
			// Reported FAILED with zero eaten; offer then marks the source FAILED but continues
			// with the next backpack.
			return SourceResult.failed(NAME_KEY, 0);
		}
		if (backpackInventory == null) {
			return SourceResult.ok(NAME_KEY, 0);
		}
		// The lookup ignores its player argument and returns the already-opened handler, so the
		// slot extract and insert-back logic is shared with ContainerFoodSource.
		ContainerFoodSource routed = new ContainerFoodSource(NAME_KEY, ignored -> backpackInventory);
		return routed.offer(player, consumer, maxEats, inScope);
	}
}
