/*
 * Client-to-server packet carrying only a drawing board's drawing bytes. No position, hand or
 * other field goes with it.
 */
package net.solvabex.draw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record DrawingBoardDrawUpdateC2SPayload(byte[] drawing) implements CustomPacketPayload {
    public static final Type<DrawingBoardDrawUpdateC2SPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("draw", "drawing_board_draw_update_c2s"));

    public static final StreamCodec<ByteBuf, DrawingBoardDrawUpdateC2SPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.byteArray(256),
            DrawingBoardDrawUpdateC2SPayload::drawing,
            DrawingBoardDrawUpdateC2SPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
