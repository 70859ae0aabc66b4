// Stand-in for Minecraft's ByIdMap: a lookup from contiguous ids to values.
package net.minecraft.util;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public class ByIdMap {
    @SuppressWarnings("unchecked")
    public static <T> IntFunction<T> continuous(ToIntFunction<T> keyExtractor, T[] values, OutOfBoundsStrategy strategy) {
        // Ignores strategy and skips Minecraft's check that ids are continuous.
        Object[] byId = new Object[values.length];
        for (T value : values) byId[keyExtractor.applyAsInt(value)] = value;
        return id -> (T) (id >= 0 && id < byId.length ? byId[id] : byId[0]);
    }

    public enum OutOfBoundsStrategy {
        ZERO
    }
}
