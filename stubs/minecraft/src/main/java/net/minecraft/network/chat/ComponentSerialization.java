// Stand-in for Minecraft's ComponentSerialization: sends a text over the network as the text the player reads.
package net.minecraft.network.chat;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    public static final StreamCodec<ByteBuf, Component> TRUSTED_CONTEXT_FREE_STREAM_CODEC = StreamCodec.of(
            (buf, component) -> FriendlyByteBuf.writeUtf(buf, component.getString()),
            buf -> Component.literal(FriendlyByteBuf.readUtf(buf)));

    private ComponentSerialization() {
    }
}
