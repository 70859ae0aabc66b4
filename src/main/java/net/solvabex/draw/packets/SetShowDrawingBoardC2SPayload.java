/*
 * Client-to-server packet setting whether the drawing board in the main hand and the one in the
 * off hand are shown. The two flags are encoded as one boolean byte each, main first.
 */
package net.solvabex.draw.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SetShowDrawingBoardC2SPayload(boolean showMain, boolean showOff) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SetShowDrawingBoardC2SPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("draw", "set_show_drawing_board_c2s"));

    /**
     * Decoded values go to the constructor by position, so the codec order must match the record's
     * parameter order.
     */
    public static final StreamCodec<FriendlyByteBuf, SetShowDrawingBoardC2SPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            SetShowDrawingBoardC2SPayload::showMain,
            ByteBufCodecs.BOOL,
            SetShowDrawingBoardC2SPayload::showOff,
            SetShowDrawingBoardC2SPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
