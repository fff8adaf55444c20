// Stand-in for Beyond Dimensions' UnifiedStorage: the storage of one net, every kind of key in one list.
package com.wintercogs.beyonddimensions.api.dimensionnet;

import com.wintercogs.beyonddimensions.api.storage.handler.impl.AbstractUnorderedStackHandler;

public class UnifiedStorage extends AbstractUnorderedStackHandler {
}
