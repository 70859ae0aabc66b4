/*
 * Client-to-server packet reporting wear to apply: a damage amount for each DrawingColor, plus a
 * separate damage count for the eraser.
 */
package net.solvabex.draw.packets;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.solvabex.draw.utils.DrawingColor;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record DamageDrawEquipmentC2SPayload(Map<DrawingColor, Integer> damages, int eraserDamages) implements CustomPacketPayload {
    public static final Type<DamageDrawEquipmentC2SPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("draw", "damage_draw_equipment_c2s"));

    /**
     * The map is written as an entry count followed by color and VarInt pairs, then decoded into a
     * new HashMap. The eraser count follows as a VarInt, so an empty map still costs one count
     * byte.
     */
    public static final StreamCodec<ByteBuf, DamageDrawEquipmentC2SPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.map(HashMap::new, DrawingColor.STREAM_CODEC, ByteBufCodecs.VAR_INT),
            DamageDrawEquipmentC2SPayload::damages,
            ByteBufCodecs.VAR_INT,
            DamageDrawEquipmentC2SPayload::eraserDamages,
            DamageDrawEquipmentC2SPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
