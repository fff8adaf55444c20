// Stand-in for Beyond Dimensions' IStackKey: what a stored amount is of, compared without its count.
package com.wintercogs.beyonddimensions.api.storage.key;

public interface IStackKey<T> {
}
