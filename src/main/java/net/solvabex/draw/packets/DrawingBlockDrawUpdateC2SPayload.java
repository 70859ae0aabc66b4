/*
 * Client-to-server packet sending a drawing's bytes for the block at a position on one face. The
 * codec writes the array, then the position, then the direction, and decodes them in that same
 * order.
 */
package net.solvabex.draw.packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record DrawingBlockDrawUpdateC2SPayload(byte[] drawing, BlockPos pos, Direction dir) implements CustomPacketPayload {
    public static final Type<DrawingBlockDrawUpdateC2SPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("draw", "drawing_block_draw_update_c2s"));

    public static final StreamCodec<ByteBuf, DrawingBlockDrawUpdateC2SPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.byteArray(256),
            DrawingBlockDrawUpdateC2SPayload::drawing,
            BlockPos.STREAM_CODEC,
            DrawingBlockDrawUpdateC2SPayload::pos,
            Direction.STREAM_CODEC,
            DrawingBlockDrawUpdateC2SPayload::dir,
            DrawingBlockDrawUpdateC2SPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
