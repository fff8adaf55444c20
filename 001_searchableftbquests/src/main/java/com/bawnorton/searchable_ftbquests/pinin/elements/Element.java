package com.bawnorton.searchable_ftbquests.pinin.elements;

import com.bawnorton.searchable_ftbquests.pinin.utils.IndexSet;

/**
 * A unit of a search pattern, matched against a target string from a given offset, either exactly
 * or fuzzily.
 */
public interface Element {
	/**
	 * 从 Index 开始比较 Element 和 Target
	 *
	 * @param fuzzy 启用模糊匹配，非模糊匹配需要字符串相同
	 */
	IndexSet match(String target, int index, boolean fuzzy);
}
