// Stand-in for DataFixerUpper's Products: the grouped fields of a record codec.
package com.mojang.datafixers;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;

public interface Products {
    record P2<O, T1, T2>(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, O> function) {
            return RecordCodecBuilder.combine(first, second, function);
        }
    }
}
