/*
 * Pairs a stamp shape with a long holding a custom shape, giving value equality, a named-field
 * codec for persistence and a compact stream codec for network transfer.
 */
package net.solvabex.draw.compounds;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;

import net.solvabex.draw.items.StampsShapes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record StampDataCompound(
        StampsShapes shape,
        long customStampShape
) {
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null || getClass() != obj.getClass()) return false;
        StampDataCompound that = (StampDataCompound) obj;
        return this.shape.equals(that.shape())
                && this.customStampShape == that.customStampShape();
    }

    /**
     * Sums two single-value hashes, each 31 plus the value's hash, so the result is 62 + shape
     * hash + Long.hashCode(customStampShape); with customStampShape 0 that is shape hash + 62.
     * Equal records always give equal sums.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.shape) + Objects.hash(this.customStampShape);
    }

    /**
     * Persisted as an object with the keys "shape" and "custom_stamp_shape"; both fields are
     * required.
     */
    public static final Codec<StampDataCompound> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    StampsShapes.CODEC.fieldOf("shape").forGetter(StampDataCompound::shape),
                    Codec.LONG.fieldOf("custom_stamp_shape").forGetter(StampDataCompound::customStampShape)
            ).apply(instance, StampDataCompound::new));

    /**
     * The long is sent as a variable-length long, so small non-negative values use fewer bytes
     * than a fixed eight.
     */
    public static final StreamCodec<FriendlyByteBuf, StampDataCompound> STREAM_CODEC =
            StreamCodec.composite(
                    StampsShapes.STREAM_CODEC,
                    StampDataCompound::shape,
                    ByteBufCodecs.VAR_LONG,
                    StampDataCompound::customStampShape,
                    StampDataCompound::new
            );
}
