// Stand-in for NeoForge's ClientPacketDistributor: hands payloads to the host's connection to the server.
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import standin.Session;

public class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Session.current().sendToServer(payload);
        for (CustomPacketPayload other : payloads) Session.current().sendToServer(other);
    }
}
