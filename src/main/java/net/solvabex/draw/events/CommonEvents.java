/*
 * Registers each client-to-server packet the mod uses, pairing every payload type and its stream
 * codec with a handler in ServerEvents. With no dist given, the subscriber runs on both sides, so
 * the registrations exist wherever the payloads are sent or received. No server-to-client payloads
 * are registered here.
 */
package net.solvabex.draw.events;

import net.solvabex.draw.packets.CarveStampC2SPayload;
import net.solvabex.draw.packets.DamageDrawEquipmentC2SPayload;
import net.solvabex.draw.packets.DrawingBlockDrawUpdateC2SPayload;
import net.solvabex.draw.packets.DrawingBoardDrawUpdateC2SPayload;
import net.solvabex.draw.packets.DrawingCanvasMultiDrawUpdateC2SPayload;
import net.solvabex.draw.packets.SetShowDrawingBoardC2SPayload;
import net.solvabex.draw.packets.ToggleShowDrawingBoardC2SPayload;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "draw")
public class CommonEvents {

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event)
    {
        // All seven payloads below are registered under the same registrar version, "1", which
        // NeoForge compares between connecting sides.
        final PayloadRegistrar registrar = event.registrar("1");

        // playToServer accepts the payload only in the client-to-server direction. The handler
        // gets the decoded payload and a context that holds the sending player.
        registrar.playToServer(DamageDrawEquipmentC2SPayload.TYPE, DamageDrawEquipmentC2SPayload.STREAM_CODEC, ServerEvents::handleDamageDrawEquipmentPayload);
        registrar.playToServer(CarveStampC2SPayload.TYPE, CarveStampC2SPayload.STREAM_CODEC, ServerEvents::handleCarveStampPayload);
        registrar.playToServer(ToggleShowDrawingBoardC2SPayload.TYPE, ToggleShowDrawingBoardC2SPayload.STREAM_CODEC, ServerEvents::handleToggleShowDrawingBoardPayload);
        registrar.playToServer(SetShowDrawingBoardC2SPayload.TYPE, SetShowDrawingBoardC2SPayload.STREAM_CODEC, ServerEvents::handleSetShowDrawingBoardPayload);
        registrar.playToServer(DrawingBoardDrawUpdateC2SPayload.TYPE, DrawingBoardDrawUpdateC2SPayload.STREAM_CODEC, ServerEvents::handleDrawingBoardDrawUpdatePayload);
        // This one payload carries several canvas tile updates at once, and
        // handleMultiDrawUpdatePayload applies them together.
        registrar.playToServer(DrawingCanvasMultiDrawUpdateC2SPayload.TYPE, DrawingCanvasMultiDrawUpdateC2SPayload.STREAM_CODEC, ServerEvents::handleMultiDrawUpdatePayload);
        registrar.playToServer(DrawingBlockDrawUpdateC2SPayload.TYPE, DrawingBlockDrawUpdateC2SPayload.STREAM_CODEC, ServerEvents::handleDrawingBlockDrawUpdatePayload);

    }

}
