// Stand-in for Beyond Dimensions' AbstractUnorderedStackHandler: unbounded amounts per key, in insertion order;
// a key whose amount reaches 0 is removed.
package com.wintercogs.beyonddimensions.api.storage.handler.impl;

import com.wintercogs.beyonddimensions.api.storage.handler.IStackHandler;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractUnorderedStackHandler implements IStackHandler {
    private final Map<IStackKey<?>, Long> amounts = new LinkedHashMap<>();

    @Override
    public synchronized List<KeyAmount> getStorage() {
        return amounts.entrySet().stream().map(e -> new KeyAmount(e.getKey(), e.getValue())).toList();
    }

    public synchronized boolean isEmpty() {
        return amounts.isEmpty();
    }

    @Override
    public synchronized KeyAmount getStackByKey(IStackKey<?> key) {
        return new KeyAmount(key, amounts.getOrDefault(key, 0L));
    }

    @Override
    public synchronized KeyAmount insert(IStackKey<?> key, long amount, boolean simulate) {
        if (!simulate && amount > 0) amounts.merge(key, amount, Long::sum);
        return new KeyAmount(key, 0);
    }

    /** Exact key matches only (fuzzy matching is not stood in). */
    @Override
    public synchronized KeyAmount extract(IStackKey<?> key, long amount, boolean simulate, boolean fuzzy) {
        long stored = amounts.getOrDefault(key, 0L);
        long taken = Math.max(0, Math.min(amount, stored));
        if (!simulate && taken > 0) {
            if (taken == stored) amounts.remove(key);
            else amounts.put(key, stored - taken);
        }
        return new KeyAmount(key, taken);
    }
}
