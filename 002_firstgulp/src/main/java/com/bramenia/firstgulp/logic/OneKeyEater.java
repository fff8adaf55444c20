package com.bramenia.firstgulp.logic;

import com.bramenia.firstgulp.FirstGulp;
import com.bramenia.firstgulp.FirstGulpConfig;
import com.bramenia.firstgulp.logic.food.BackpackFoodSource;
import com.bramenia.firstgulp.logic.food.BeyondDimensionsFoodSource;
import com.bramenia.firstgulp.logic.food.FoodSource;
import com.bramenia.firstgulp.logic.food.InventoryFoodSource;
import com.bramenia.firstgulp.logic.food.SourceResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The one-key path: eats every untried food the enabled {@link FoodSource}s offer, then reports
 * what each source did via {@link FirstGulpMessages}.
 *
 * <p>A single {@link Eater} is created per press and handed to each source, so the per-press cap
 * and the duplicate-skip apply across all sources, and its count is the press total.
 *
 * <p>Every source runs inside its own {@code catch} in {@link #offerFrom}: a throw from one source
 * is logged and becomes a {@code FAILED} result, and the remaining sources still run.
 *
 * <p>An optional per-player cooldown ({@link FirstGulpConfig#getCooldownTicks()}) is checked before
 * the press; a press inside the window is skipped with no eating and no report.
 */
public final class OneKeyEater {

	/**
	 * The {@link Player#getPersistentData() persistent-data} key holding the game tick at which the
	 * next press is allowed.
	 */
	private static final String READY_AT_TAG = "firstgulp_ready_at";

	private OneKeyEater() {
	}

	/**
	 * Eats every untried food the player's enabled sources offer, then reports the press. Does
	 * nothing if the mod is disabled ({@link FirstGulpConfig#isEnabled()}) or the player is on
	 * their {@linkplain #isOnCooldown cooldown}.
	 */
	public static void eatEveryUntriedFood(Player player) {
		if (!FirstGulpConfig.isEnabled()) {
			return;
		}
		// The cooldown is checked only after the enabled check, so a disabled mod never stamps a
		// ready-at tick.
		if (isOnCooldown(player)) {
			return;
		}
		// The cooldown is stamped before the press runs, so a press that eats nothing still starts
		// it.
		FirstGulpMessages.send(player, runPress(player));
	}

	/**
	 * Builds the player's enabled sources, lets each eat through the shared {@link Eater}, and
	 * folds each source's result into one {@link PressReport}.
	 */
	public static PressReport runPress(Player player) {
		int cap = FirstGulpConfig.getMaxFoodsPerPress();
		// One Eater for the whole press, so its cap and handled set span every source.
		Eater eater = new Eater(player, cap);
		List<SourceResult> results = new ArrayList<>();
		for (FoodSource source : buildSources()) {
			// Each source gets what is left of the cap after earlier sources. For example, cap 10
			// with 4 eaten from the inventory leaves 6 for backpacks.
			results.add(offerFrom(source, player, eater, cap - eater.getEatenCount()));
		}
		// The total comes from the Eater, so it counts every eat, including those of sources that
		// later threw.
		return new PressReport(eater.getEatenCount(), List.copyOf(results));
	}

	/**
	 * Invokes one source's {@link FoodSource#offer offer} inside its own {@code catch}, so a throw
	 * from one source never stops the remaining sources. A source that throws is logged with its
	 * {@linkplain FoodSource#description description} and counted as {@code FAILED}, keeping
	 * whatever it had already eaten.
	 */
	private static SourceResult offerFrom(FoodSource source, Player player, Eater eater, int budget) {
		// Taken before the call, so a throwing source is credited only with the eats made during
		// its own call.
		int eatenBefore = eater.getEatenCount();
		try {
			return source.offer(player, eater, budget, eater::isInteresting);
		} catch (RuntimeException | LinkageError problem) {
			// LinkageError is caught as well as RuntimeException, so a source whose library
			// classes cannot be loaded fails like any other throw.
			FirstGulp.LOGGER.error("The {} food source failed; continuing with the remaining sources.", source.description(), problem);
			return SourceResult.failed(source.nameKey(), eater.getEatenCount() - eatenBefore);
		}
	}

	/**
	 * The enabled sources for this press, in order: inventory, backpacks, Beyond Dimensions. The
	 * armor-slot setting is passed to the inventory and backpack sources.
	 */
	private static List<FoodSource> buildSources() {
		// This list order is the eating order: earlier sources draw on the shared budget first.
		List<FoodSource> sources = new ArrayList<>(3);
		if (FirstGulpConfig.isEatFromPlayerInventory()) {
			sources.add(new InventoryFoodSource(FirstGulpConfig.isEatFromArmorSlot()));
		}
		if (FirstGulpConfig.isEatFromBackpacks()) {
			sources.add(new BackpackFoodSource(FirstGulpConfig.isEatFromArmorSlot(), FirstGulpConfig.isEatFromCurios()));
		}
		if (FirstGulpConfig.isEatFromBeyondDimensions()) {
			sources.add(new BeyondDimensionsFoodSource());
		}
		return sources;
	}

	/**
	 * Returns whether the player is still on their cooldown, otherwise starting their next one:
	 * stamps {@linkplain #READY_AT_TAG the next-press tick} into persistent data and returns
	 * {@code false}. While on cooldown it returns {@code true} without advancing the tick. A
	 * cooldown of {@code 0} or less disables the check.
	 */
	private static boolean isOnCooldown(Player player) {
		int cooldown = FirstGulpConfig.getCooldownTicks();
		if (cooldown <= 0) {
			return false;
		}
		long now = player.level().getGameTime();
		// A missing tag reads as 0, so a player's first press is never on cooldown.
		long readyAt = player.getPersistentData().getLong(READY_AT_TAG);
		if (now < readyAt) {
			return true;
		}
		// For example, tick 1000 with a 40-tick cooldown allows the next press at tick 1040.
		// Presses inside the window never move this tick.
		player.getPersistentData().putLong(READY_AT_TAG, now + cooldown);
		return false;
	}

	/**
	 * Feeds foods into the player until the per-press limit is reached, across any number of source
	 * calls. It is the {@link FoodSource.FoodConsumer} handed to each source: the per-press cap and
	 * the duplicate-skip live here, so they hold across every source in the press.
	 */
	public static final class Eater implements FoodSource.FoodConsumer {
		private final Player player;
		private final Set<Item> handled;
		private final int maxEats;
		private int eatenCount;
		private ItemStack leftover = ItemStack.EMPTY;

		public Eater(Player player, int maxEats) {
			this.player = player;
			this.handled = new HashSet<>(maxEats * 2);
			this.maxEats = maxEats;
		}

		/**
		 * The predicate a source applies before offering a candidate: interesting iff the
		 * per-press cap is not yet reached, the item is not already handled, and it is untried food.
		 */
		boolean isInteresting(ItemStack stack) {
			// This is a pre-filter only; accept rechecks the cap and the duplicate-skip itself.
			return eatenCount < maxEats
					&& !handled.contains(stack.getItem())
					&& SingleGulp.isUntriedFood(player, stack);
		}

		/**
		 * Eats {@code food} if still under the cap, it is food for the player, and its item has not
		 * been handled this press; counts the eat. Returns whether it was eaten.
		 */
		@Override
		public boolean accept(ItemStack food) {
			// Only edibility is rechecked here; whether the food is untried is left to the inScope
			// filter the source applied.
			if (eatenCount >= maxEats || !SingleGulp.isFood(player, food)) {
				return false;
			}
			// The item is marked before eating, so a second stack of the same item is refused for
			// the rest of the press, in this or any later source.
			if (!handled.add(food.getItem())) {
				return false;
			}
			leftover = SingleGulp.eat(player, food);
			// Counted only after eat returns; a throwing eat leaves the item marked handled but
			// uncounted.
			eatenCount++;
			return true;
		}

		@Override
		public ItemStack takeLeftover() {
			ItemStack taken = leftover;
			leftover = ItemStack.EMPTY;
			return taken;
		}

		public int getEatenCount() {
			return eatenCount;
		}
	}
}
