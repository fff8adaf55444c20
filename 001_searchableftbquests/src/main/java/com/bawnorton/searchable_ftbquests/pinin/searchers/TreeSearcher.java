package com.bawnorton.searchable_ftbquests.pinin.searchers;

import com.bawnorton.searchable_ftbquests.pinin.PinIn;
import com.bawnorton.searchable_ftbquests.pinin.utils.IndexSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Searcher that checks every key in turn. A key character is matched by itself, ignoring case,
 * and, if it has pinyin, by any non-empty prefix of one of its spellings, so "td", "tie" and
 * "tieding" all find "铁锭".
 */
public class TreeSearcher<T> implements Searcher<T> {
	private final PinIn context;
	private final List<Entry<T>> entries = new ArrayList<>();

	/** logic is always {@link Logic#CONTAIN}, the only one there is. */
	public TreeSearcher(Logic logic, PinIn context) {
		this.context = context;
	}

	@Override
	public void put(String name, T identifier) {
		char[] chars = new char[name.length()];
		String[][] spellings = new String[name.length()][];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = Character.toLowerCase(name.charAt(i));
			spellings[i] = context.spellings(name.charAt(i));
		}
		entries.add(new Entry<>(chars, spellings, identifier));
	}

	@Override
	public List<T> search(String name) {
		char[] query = new char[name.length()];
		for (int i = 0; i < query.length; i++) {
			query[i] = Character.toLowerCase(name.charAt(i));
		}
		List<T> result = new ArrayList<>();
		for (Entry<T> entry : entries) {
			if (matches(entry, query)) result.add(entry.value);
		}
		return result;
	}

	/**
	 * Walks the key once, keeping the set of query offsets reached so far. Offset 0 is added
	 * before every key character, so a match may start anywhere (CONTAIN).
	 */
	private boolean matches(Entry<T> entry, char[] query) {
		int end = query.length;
		IndexSet reached = new IndexSet();
		reached.add(0);
		for (int k = 0; ; k++) {
			if (reached.contains(end)) return true;
			if (k == entry.chars.length) return false;
			IndexSet next = new IndexSet();
			next.add(0);
			for (int q = 0; q < end; q++) {
				if (reached.contains(q)) advance(entry, k, query, q, next);
			}
			reached = next;
		}
	}

	/**
	 * Adds to next every query offset reachable by matching key character k from offset q.
	 */
	private static void advance(Entry<?> entry, int k, char[] query, int q, IndexSet next) {
		if (entry.chars[k] == query[q]) next.add(q + 1);
		for (String spelling : entry.spellings[k]) {
			for (int i = 0; i < spelling.length() && q + i < query.length && spelling.charAt(i) == query[q + i]; i++) {
				next.add(q + i + 1);
			}
		}
	}

	private record Entry<T>(char[] chars, String[][] spellings, T value) {
	}
}
