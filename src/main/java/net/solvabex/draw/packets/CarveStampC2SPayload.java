/*
 * Client-to-server packet carrying a carved stamp design and the hand that holds the stamp.
 * STREAM_CODEC writes the StampDataCompound first and the hand second. Decoding reads them in that
 * order and passes them to the record constructor.
 */
package net.solvabex.draw.packets;

import io.netty.buffer.ByteBuf;

import net.solvabex.draw.compounds.StampDataCompound;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;

public record CarveStampC2SPayload(StampDataCompound carve, InteractionHand hand) implements CustomPacketPayload {
    public static final Type<CarveStampC2SPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("draw", "carve_stamp_c2s"));
    /**
     * MAIN_HAND encodes as id 0 and every other hand as 1. On decode, any id other than 0 becomes
     * OFF_HAND, so an id of 5 reads as the off hand instead of failing.
     */
    public static final StreamCodec<ByteBuf, InteractionHand> INTERACTION_HAND_STREAM_CODEC = ByteBufCodecs.idMapper(
            IHId -> {
                if(IHId == 0)
                    return InteractionHand.MAIN_HAND;
                return InteractionHand.OFF_HAND;
            },
            ih -> {
                if(ih == InteractionHand.MAIN_HAND)
                    return 0;
                return 1;
            }
    );
    public static final StreamCodec<FriendlyByteBuf, CarveStampC2SPayload> STREAM_CODEC =
            StreamCodec.composite(
                    StampDataCompound.STREAM_CODEC,
                    CarveStampC2SPayload::carve,
                    INTERACTION_HAND_STREAM_CODEC,
                    CarveStampC2SPayload::hand,
                    CarveStampC2SPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
