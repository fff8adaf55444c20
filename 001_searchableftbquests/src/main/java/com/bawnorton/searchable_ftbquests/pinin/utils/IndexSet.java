package com.bawnorton.searchable_ftbquests.pinin.utils;

import java.util.Arrays;

/**
 * A growable set of non-negative int indices, stored as a bitmask.
 */
public final class IndexSet {
	private long[] bits = new long[1];

	public void add(int index) {
		int word = index >>> 6;
		if (word >= bits.length) bits = Arrays.copyOf(bits, word + 1);
		bits[word] |= 1L << index;
	}

	public boolean contains(int index) {
		int word = index >>> 6;
		return word < bits.length && (bits[word] & 1L << index) != 0;
	}
}
