// Stand-in for NeoForge's RegisterPayloadHandlersEvent.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    private final Map<Identifier, PayloadRegistrar.Registration<?>> serverbound;

    public RegisterPayloadHandlersEvent(Map<Identifier, PayloadRegistrar.Registration<?>> serverbound) {
        this.serverbound = serverbound;
    }

    /**
     * The version is dropped here; NeoForge's registrar carries it into channel negotiation.
     */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(serverbound);
    }
}
