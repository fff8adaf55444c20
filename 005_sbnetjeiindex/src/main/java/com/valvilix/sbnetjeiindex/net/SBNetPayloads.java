/*
 * Registers the mod's three network payloads under protocol version "1". Query and fill requests
 * go from client to server and are handed to ServerPayloadHandlers. The query response comes back
 * and is applied to NetSnapshotCache, queued through enqueueWork so that it runs on the client's
 * main thread.
 */
package com.valvilix.sbnetjeiindex.net;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * 载荷注册({@link RegisterPayloadHandlersEvent})
 *
 * <p>协议版本 {@code "1"}。仅双端同 MOD 时互通。
 */
public final class SBNetPayloads {

    private SBNetPayloads() {}

    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");

        // 客户端 -> 服务端
        registrar.playToServer(
                QueryNetPayload.TYPE,
                QueryNetPayload.STREAM_CODEC,
                ServerPayloadHandlers::handleQuery);

        registrar.playToServer(
                NetFillPayload.TYPE,
                NetFillPayload.STREAM_CODEC,
                ServerPayloadHandlers::handleFill);

        // 服务端 -> 客户端
        registrar.playToClient(
                QueryNetResponsePayload.TYPE,
                QueryNetResponsePayload.STREAM_CODEC,
                (payload, context) ->
                        context.enqueueWork(() -> NetSnapshotCache.applyResponse(payload.entries())));
    }
}
