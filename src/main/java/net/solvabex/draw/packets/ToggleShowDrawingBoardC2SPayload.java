/*
 * Client-to-server packet with no fields. Its arrival alone signals a toggle of the drawing
 * board's shown state.
 */
package net.solvabex.draw.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ToggleShowDrawingBoardC2SPayload() implements CustomPacketPayload {
    public static final Type<ToggleShowDrawingBoardC2SPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("draw", "toggle_show_drawing_board_c2s"));

    /**
     * unit writes no bytes and decodes every packet to this same instance.
     */
    public static final StreamCodec<FriendlyByteBuf, ToggleShowDrawingBoardC2SPayload> STREAM_CODEC = StreamCodec.unit(new ToggleShowDrawingBoardC2SPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
