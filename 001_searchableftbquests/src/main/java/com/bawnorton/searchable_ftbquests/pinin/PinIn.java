package com.bawnorton.searchable_ftbquests.pinin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pinyin context: the dictionary plus the fuzzy settings. Settings are changed through
 * {@link #config()}; {@link Config#commit()} drops the spellings worked out before.
 */
public class PinIn {
	private final DictLoader loader;
	/** Spellings per character, filled lazily and cleared whenever the settings change. */
	private final Map<Character, String[]> spellings = new ConcurrentHashMap<>();
	private boolean fZh2Z, fSh2S, fCh2C, fAng2An, fIng2In, fEng2En, fU2V;

	public PinIn(DictLoader loader) {
		this.loader = loader;
	}

	public Config config() {
		return new Config(this);
	}

	/**
	 * Every spelling that matches c: its readings plus the variants the enabled fuzzy settings
	 * allow, e.g. {"zhong", "zong"} for 中 with fZh2Z. Empty for characters without a reading.
	 */
	public String[] spellings(char c) {
		return spellings.computeIfAbsent(c, key -> expand(loader.readings(key)));
	}

	private String[] expand(String[] readings) {
		Set<String> result = new LinkedHashSet<>();
		for (String reading : readings) {
			if (!reading.isEmpty()) result.add(reading);
		}
		if (fZh2Z) swapInitial(result, "zh", "z");
		if (fSh2S) swapInitial(result, "sh", "s");
		if (fCh2C) swapInitial(result, "ch", "c");
		if (fAng2An) swapFinal(result, "an");
		if (fIng2In) swapFinal(result, "in");
		if (fEng2En) swapFinal(result, "en");
		if (fU2V) swapU(result);
		return result.toArray(new String[0]);
	}

	private static void swapInitial(Set<String> set, String retroflex, String flat) {
		for (String s : new ArrayList<>(set)) {
			if (s.startsWith(retroflex)) set.add(flat + s.substring(retroflex.length()));
			else if (s.startsWith(flat)) set.add(retroflex + s.substring(flat.length()));
		}
	}

	/** Adds the variant with or without the trailing g, e.g. "jing" and "jin" for the final "in". */
	private static void swapFinal(Set<String> set, String front) {
		for (String s : new ArrayList<>(set)) {
			if (s.endsWith(front + "g")) set.add(s.substring(0, s.length() - 1));
			else if (s.endsWith(front)) set.add(s + "g");
		}
	}

	/** ü is spelled v ("lv"), but u after j, q, x and y ("ju"); either letter is accepted for it. */
	private static void swapU(Set<String> set) {
		for (String s : new ArrayList<>(set)) {
			if (s.indexOf('v') >= 0) set.add(s.replace('v', 'u'));
			else if (s.length() > 1 && "jqxy".indexOf(s.charAt(0)) >= 0 && s.charAt(1) == 'u') {
				set.add(s.charAt(0) + "v" + s.substring(2));
			}
		}
	}

	/** Sets the context's fields directly; commit() then clears the spellings worked out with the old ones. */
	public static class Config {
		private final PinIn context;

		private Config(PinIn context) {
			this.context = context;
		}

		/** Only full pinyin exists ({@link Keyboard#QUANPIN}), so there is nothing to set. */
		public Config keyboard(Keyboard keyboard) {
			return this;
		}

		public Config fZh2Z(boolean value) {
			context.fZh2Z = value;
			return this;
		}

		public Config fSh2S(boolean value) {
			context.fSh2S = value;
			return this;
		}

		public Config fCh2C(boolean value) {
			context.fCh2C = value;
			return this;
		}

		public Config fAng2An(boolean value) {
			context.fAng2An = value;
			return this;
		}

		public Config fIng2In(boolean value) {
			context.fIng2In = value;
			return this;
		}

		public Config fEng2En(boolean value) {
			context.fEng2En = value;
			return this;
		}

		public Config fU2V(boolean value) {
			context.fU2V = value;
			return this;
		}

		/**
		 * Clears the spellings cache, so the new settings apply, and returns the context.
		 */
		public PinIn commit() {
			context.spellings.clear();
			return context;
		}
	}
}
