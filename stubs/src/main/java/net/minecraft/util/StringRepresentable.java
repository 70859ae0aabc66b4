// Stand-in for Minecraft's StringRepresentable: a value with a serialized name, and its enum codec.
package net.minecraft.util;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;

        EnumCodec(E[] values) {
            this.values = values;
        }

        @Override
        public Tag encodeStart(E value) {
            return new StringTag(value.getSerializedName());
        }

        @Override
        public E parse(Tag tag) {
            for (E value : values) {
                if (value.getSerializedName().equals(((StringTag) tag).value())) return value;
            }
            // Unknown names throw here; Minecraft's codec returns an error result instead.
            throw new IllegalArgumentException("Unknown value " + tag);
        }
    }
}
