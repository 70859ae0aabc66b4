/*
 * Client-to-server packet batching drawing updates under one canvas position. Each DrawingUpdate
 * pairs a BlockPos with its drawing bytes. The array travels as a list: an entry count, then each
 * entry in order. getEncodedSize encodes a whole payload into a scratch buffer to measure its
 * length in bytes.
 */
package net.solvabex.draw.packets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record DrawingCanvasMultiDrawUpdateC2SPayload(BlockPos pos, DrawingCanvasMultiDrawUpdateC2SPayload.DrawingUpdate[] drawings) implements CustomPacketPayload {
    public static final Type<DrawingCanvasMultiDrawUpdateC2SPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("draw", "drawing_canvas_multi_draw_update_c2s"));
    /**
     * Converts in both directions between the decoded List and the record's array, so the record
     * keeps an array while the wire format is a list.
     */
    public static final StreamCodec<ByteBuf, DrawingUpdate[]> DRAWING_UPDATE_ARRAY_CODEC = DrawingUpdate.STREAM_CODEC.apply(ByteBufCodecs.list()).map(
            list -> list.toArray(DrawingUpdate[]::new),
            array -> Arrays.asList(array)
    );
    public static final StreamCodec<ByteBuf, DrawingCanvasMultiDrawUpdateC2SPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            DrawingCanvasMultiDrawUpdateC2SPayload::pos,
            DRAWING_UPDATE_ARRAY_CODEC,
            DrawingCanvasMultiDrawUpdateC2SPayload::drawings,
            DrawingCanvasMultiDrawUpdateC2SPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public record DrawingUpdate(BlockPos pos, byte[] draw){
        public static final StreamCodec<ByteBuf, DrawingUpdate> STREAM_CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC,
                DrawingUpdate::pos,
                ByteBufCodecs.BYTE_ARRAY,
                DrawingUpdate::draw,
                DrawingUpdate::new
        );
    }

    public static int getEncodedSize(DrawingCanvasMultiDrawUpdateC2SPayload value) {
        // The buffer is released in finally, so it is freed even if encoding throws. The count
        // covers everything written: position, list count and each entry.
        ByteBuf buf = Unpooled.buffer();
        try {
            DrawingCanvasMultiDrawUpdateC2SPayload.STREAM_CODEC.encode(buf, value);
            return buf.readableBytes();
        } finally {
            buf.release();
        }
    }
}
