package com.bawnorton.searchable_ftbquests.pinin.searchers;

import java.util.List;

/**
 * Maps string keys to values and finds the values whose key matches a query, where Chinese
 * characters in the key can be typed as pinyin.
 */
public interface Searcher<T> {
	void put(String name, T identifier);

	/**
	 * The matching values in insertion order.
	 */
	List<T> search(String name);

	enum Logic {
		/** The query matches anywhere in the key. */
		CONTAIN
	}
}
