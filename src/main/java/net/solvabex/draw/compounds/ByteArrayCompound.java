/*
 * Wraps a byte array as a value with content-based equality, plus a persistence codec and a
 * network stream codec for it.
 */
package net.solvabex.draw.compounds;

import com.mojang.serialization.Codec;

import java.nio.ByteBuffer;
import java.util.Arrays;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ByteArrayCompound(byte[] array) {
    /**
     * Records compare array components by reference, so equals and hashCode are overridden to use
     * the array contents; two instances holding equal bytes compare equal and hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null || getClass() != obj.getClass()) return false;
        ByteArrayCompound that = (ByteArrayCompound) obj;
        return Arrays.equals(this.array, that.array);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.array);
    }

    /**
     * Decoding takes the buffer's whole backing array directly, so the buffer must be
     * array-backed.
     */
    public static final Codec<ByteArrayCompound> CODEC =
            Codec.BYTE_BUFFER.xmap(
                buffer -> new ByteArrayCompound(buffer.array()),
                data -> ByteBuffer.wrap(data.array())
            );

    public static final StreamCodec<FriendlyByteBuf, ByteArrayCompound> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BYTE_ARRAY,
                    ByteArrayCompound::array,
                    ByteArrayCompound::new
            );
}
