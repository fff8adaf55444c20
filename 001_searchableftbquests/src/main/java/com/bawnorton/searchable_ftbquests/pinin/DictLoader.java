package com.bawnorton.searchable_ftbquests.pinin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Supplies the pinyin readings of a character.
 */
public interface DictLoader {
	/**
	 * The readings of c in lowercase, without tone and with v for ü, e.g. {"zhong"} for 中. Empty
	 * when c has no reading.
	 */
	String[] readings(char c);

	/**
	 * Reads the dictionary bundled with pinyin4j, one character at a time.
	 */
	public static class Default implements DictLoader {
		private static final String[] NONE = new String[0];

		private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

		public Default() {
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_V);
		}

		@Override
		public String[] readings(char c) {
			try {
				String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
				return readings == null ? NONE : readings;
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				return NONE;
			}
		}
	}
}
