package com.bramenia.firstgulp.logic.food;

import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The Beyond Dimensions food source: eats untried foods one at a time out of the player's primary
 * Beyond Dimensions net, through its public API.
 *
 * <p>Without a primary net the source is reported {@code UNAVAILABLE} with the
 * {@link #REASON_NO_NETWORK} reason. Matching item keys are collected first, then each is extracted
 * one unit at a time; a unit the consumer does not eat is inserted back.
 */
public final class BeyondDimensionsFoodSource implements FoodSource {

	/** Per-press limit on extract attempts, so a large net cannot make one press unbounded. */
	private static final int MAX_EXTRACT_ATTEMPTS = 512;

	/** Translation key for this source's row. */
	public static final String NAME_KEY = "firstgulp.container.beyondDimensions";

	/** Reason: no primary net, so the Beyond Dimensions storage cannot be read. */
	private static final String REASON_NO_NETWORK = "firstgulp.reason.noNetwork";

	@Override
	public String nameKey() {
		return NAME_KEY;
	}

	@Override
	public SourceResult offer(Player player, FoodConsumer consumer, int maxEats, Predicate<ItemStack> inScope) {
		// The net is checked before the budget, so a player without a primary net sees UNAVAILABLE
		// even when no budget remains.
		DimensionsNet net = DimensionsNet.getPrimaryNetFromPlayer(player);
		if (net == null) {
			return SourceResult.unavailable(NAME_KEY, 0, REASON_NO_NETWORK);
		}
		if (maxEats <= 0) {
			return SourceResult.ok(NAME_KEY, 0);
		}
		UnifiedStorage storage = net.getUnifiedStorage();
		if (storage == null || storage.isEmpty()) {
			return SourceResult.ok(NAME_KEY, 0);
		}
		// Snapshot the matching item keys first; extraction only happens afterwards.
		List<IStackKey<?>> candidates = new ArrayList<>();
		for (KeyAmount stored : storage.getStorage()) {
			// Only item keys can be eaten; empty entries and other key types are skipped.
			if (stored == null || stored.isEmpty() || !(stored.key() instanceof ItemStackKey itemKey)) {
				continue;
			}
			// The filter reads the stored stack without extracting anything.
			if (inScope.test(itemKey.getReadOnlyStack())) {
				candidates.add(itemKey);
			}
		}
		int eaten = 0;
		int attempts = 0;
		// Each candidate key is tried once, so a key yields at most one eat per press.
		for (IStackKey<?> key : candidates) {
			if (eaten >= maxEats) {
				break;
			}
			// Attempts count misses as well as eats. For example, 600 candidates with none eaten
			// stop after 512 tries.
			if (attempts >= MAX_EXTRACT_ATTEMPTS) {
				break;
			}
			attempts++;
			if (eatFromStorage(player, storage, key, consumer)) {
				eaten++;
			}
		}
		return SourceResult.ok(NAME_KEY, eaten);
	}

	/**
	 * Eats one unit of {@code key} from storage via the {@link FoodConsumer}. The extract is
	 * simulated first; if the real extract yields a unit the consumer does not eat, it is inserted
	 * back. Returns whether a unit was eaten.
	 */
	@SuppressWarnings("unchecked")
	private boolean eatFromStorage(Player player, UnifiedStorage storage, IStackKey<?> rawKey, FoodConsumer consumer) {
		IStackKey<ItemStack> key = (IStackKey<ItemStack>) rawKey;
		// The third argument makes this a simulation, so nothing leaves storage unless a unit is
		// actually there.
		KeyAmount simulated = storage.extract(key, 1, true, false);
		if (simulated == null || simulated.isEmpty() || !(simulated.key() instanceof ItemStackKey)) {
			return false;
		}
		KeyAmount extracted = storage.extract(key, 1, false, false);
		if (extracted == null || extracted.isEmpty() || !(extracted.key() instanceof ItemStackKey itemKey)) {
			return false;
		}
		// The consumer gets a fresh single-item stack built from the key.
		ItemStack food = itemKey.copyStackWithCount(1);
		if (food.isEmpty() || !consumer.accept(food)) {
			// A rejected or empty result puts the extracted unit back under its own key and
			// amount.
			storage.insert(extracted.key(), extracted.amount(), false);
			return false;
		}
		// A leftover goes into the net's storage; what the storage refuses is dropped at the player.
		ItemStack leftover = consumer.takeLeftover();
		if (!leftover.isEmpty()) {
			player.drop(leftover.copyWithCount((int) storage.insert(new ItemStackKey(leftover), leftover.getCount(), false).amount()), false);
		}
		return true;
	}

}
