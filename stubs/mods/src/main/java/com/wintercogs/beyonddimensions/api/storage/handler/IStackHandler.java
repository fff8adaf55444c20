// Stand-in for Beyond Dimensions' IStackHandler: a storage of amounts by stack key.
package com.wintercogs.beyonddimensions.api.storage.handler;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;

import java.util.List;

public interface IStackHandler {
    List<KeyAmount> getStorage();

    /** The stored amount of the key (0 when absent). */
    KeyAmount getStackByKey(IStackKey<?> key);

    /** Returns what did not fit. */
    KeyAmount insert(IStackKey<?> key, long amount, boolean simulate);

    /** Returns what was (or, simulating, would be) taken. */
    KeyAmount extract(IStackKey<?> key, long amount, boolean simulate, boolean fuzzy);

    default KeyAmount extract(IStackKey<?> key, long amount, boolean simulate) {
        return extract(key, amount, simulate, false);
    }
}
