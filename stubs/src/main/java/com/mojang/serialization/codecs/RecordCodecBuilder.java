// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from field codecs and getters.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.codec.codec();
    }

    public static <O, T1, T2> RecordCodecBuilder<O, O> combine(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second, BiFunction<T1, T2, O> factory) {
        return of(Function.identity(), MapCodec.of((value, into) -> {
            first.codec.encode(first.getter.apply(value), into);
            second.codec.encode(second.getter.apply(value), into);
        }, from -> factory.apply(first.codec.decode(from), second.codec.decode(from))));
    }

    public static final class Instance<O> {
        /**
         * Only two-field groups exist here, while the real Instance.group has overloads for many
         * more fields.
         */
        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
            return new Products.P2<>(first, second);
        }
    }
}
