// Stand-in for DataFixerUpper's MapCodec: encodes a value as fields of a compound tag.
package com.mojang.serialization;

import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.nbt.CompoundTag;

public abstract class MapCodec<A> {
    /**
     * Writes straight into a compound tag; the real MapCodec encodes through DynamicOps and a
     * RecordBuilder and decodes into a DataResult.
     */
    public abstract void encode(A value, CompoundTag into);

    public abstract A decode(CompoundTag from);

    public static <A> MapCodec<A> of(BiConsumer<A, CompoundTag> encoder, Function<CompoundTag, A> decoder) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, CompoundTag into) {
                encoder.accept(value, into);
            }

            @Override
            public A decode(CompoundTag from) {
                return decoder.apply(from);
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of((value, into) -> encode(from.apply(value), into), tag -> to.apply(decode(tag)));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public Codec<A> codec() {
        return Codec.of(value -> {
            CompoundTag tag = new CompoundTag();
            encode(value, tag);
            return tag;
        }, tag -> decode((CompoundTag) tag));
    }
}
