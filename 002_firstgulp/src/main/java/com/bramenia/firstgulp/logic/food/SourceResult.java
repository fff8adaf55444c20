package com.bramenia.firstgulp.logic.food;

import org.jetbrains.annotations.Nullable;

/**
 * What a {@link FoodSource} reports back after one offer call: its row's name key, how many foods
 * it ate, its {@link Status}, and for {@code UNAVAILABLE} the lang key of the reason.
 */
public record SourceResult(String nameKey, int eaten, Status status, @Nullable String reasonKey) {

	/** The outcome of one source offer. */
	public enum Status {
		/** The source ran. */
		OK,
		/** The source can't run; the row shows the localized {@link #reasonKey()}. */
		UNAVAILABLE,
		/** The source tried and erred; the press continues with the other sources. */
		FAILED
	}

	/** A source that ran and ate {@code eaten} foods. */
	public static SourceResult ok(String nameKey, int eaten) {
		// OK and FAILED results carry a null reason key; only UNAVAILABLE rows read it.
		return new SourceResult(nameKey, eaten, Status.OK, null);
	}

	/** A source that can't run, with the lang key of the reason. */
	public static SourceResult unavailable(String nameKey, int eaten, String reasonKey) {
		// The eaten count is kept even for an unavailable source; BeyondDimensionsFoodSource
		// passes 0.
		return new SourceResult(nameKey, eaten, Status.UNAVAILABLE, reasonKey);
	}

	/** A source that tried and erred, carrying the foods it had already eaten. */
	public static SourceResult failed(String nameKey, int eaten) {
		// The eaten count keeps the progress made before the error, so the row shows what was
		// already eaten.
		return new SourceResult(nameKey, eaten, Status.FAILED, null);
	}
}
