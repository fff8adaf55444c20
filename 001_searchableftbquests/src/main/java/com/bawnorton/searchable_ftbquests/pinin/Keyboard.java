package com.bawnorton.searchable_ftbquests.pinin;

/**
 * How pinyin is typed. Only full pinyin is supported: every syllable is typed as it is spelled,
 * with v for ü.
 */
public final class Keyboard {
	public static final Keyboard QUANPIN = new Keyboard();

	private Keyboard() {
	}
}
