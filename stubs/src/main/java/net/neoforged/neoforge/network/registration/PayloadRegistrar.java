// Stand-in for NeoForge's PayloadRegistrar: remembers each play-to-server payload's codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Only play-to-server registration is kept here; NeoForge's registrar also handles client-bound,
 * bidirectional and configuration payloads, versioning and optional payloads.
 */
public class PayloadRegistrar {
    private final Map<Identifier, Registration<?>> serverbound;

    public PayloadRegistrar(Map<Identifier, Registration<?>> serverbound) {
        this.serverbound = serverbound;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (serverbound.putIfAbsent(type.id(), new Registration<>(codec, handler)) != null) throw new IllegalStateException("Payload " + type.id() + " registered twice");
        return this;
    }

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}
