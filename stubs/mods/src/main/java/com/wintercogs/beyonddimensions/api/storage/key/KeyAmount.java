// Stand-in for Beyond Dimensions' KeyAmount: an amount of one stack key.
package com.wintercogs.beyonddimensions.api.storage.key;

import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record KeyAmount(IStackKey<?> key, long amount) {
    /** Item keys (the only kind stood in) with their amount. */
    public static final StreamCodec<RegistryFriendlyByteBuf, KeyAmount> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC, k -> ((ItemStackKey) k.key()).getReadOnlyStack(),
            ByteBufCodecs.VAR_LONG, KeyAmount::amount,
            (stack, amount) -> new KeyAmount(new ItemStackKey(stack), amount));

    public boolean isEmpty() {
        return amount <= 0;
    }
}
