/*
 * Wraps a string as a record with equality by string value, persisted as a bare string and sent
 * over the network as UTF-8.
 */
package net.solvabex.draw.compounds;

import com.mojang.serialization.Codec;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record UUIDStringCompound(String uuid) {
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null || getClass() != obj.getClass()) return false;
        UUIDStringCompound that = (UUIDStringCompound) obj;
        return this.uuid.equals(that.uuid());
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.uuid);
    }

    /**
     * Maps directly to and from a plain string, not an object, passing the value through unchanged
     * in both directions.
     */
    public static final Codec<UUIDStringCompound> CODEC =
            Codec.STRING.xmap(
                    UUIDStringCompound::new,
                    UUIDStringCompound::uuid
            );

    /**
     * Stream form is the UTF-8 string alone, with no extra fields.
     */
    public static final StreamCodec<FriendlyByteBuf, UUIDStringCompound> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    UUIDStringCompound::uuid,
                    UUIDStringCompound::new
            );
}
