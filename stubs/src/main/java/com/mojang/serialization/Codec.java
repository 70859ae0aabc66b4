// Stand-in for DataFixerUpper's Codec: encodes a value to the stand-in's NBT tag tree and decodes it back.
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.function.Function;

import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Codec<String> STRING = of(StringTag::new, tag -> ((StringTag) tag).value());
    Codec<Long> LONG = of(LongTag::new, tag -> ((LongTag) tag).value());
    Codec<Boolean> BOOL = of(value -> new ByteTag((byte) (value ? 1 : 0)), tag -> ((ByteTag) tag).value() != 0);
    Codec<ByteBuffer> BYTE_BUFFER = of(buffer -> {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return new ByteArrayTag(bytes);
    }, tag -> ByteBuffer.wrap(((ByteArrayTag) tag).getAsByteArray()));

    /**
     * Takes no DynamicOps and returns the tag itself; the real Codec encodes through DynamicOps
     * into a DataResult that carries errors instead of throwing.
     */
    Tag encodeStart(A value);

    A parse(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override
            public Tag encodeStart(A value) {
                return encoder.apply(value);
            }

            @Override
            public A parse(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encodeStart(from.apply(value)), tag -> to.apply(parse(tag)));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, into) -> into.put(name, encodeStart(value)), (CompoundTag from) -> parse(from.get(name)));
    }
}
