package com.bramenia.firstgulp.logic;

import com.bramenia.firstgulp.logic.food.SourceResult;

import java.util.List;

/** What one press did: the summed {@code totalEaten} plus the per-source {@link SourceResult}s. */
public record PressReport(int totalEaten, List<SourceResult> sources) {
}
