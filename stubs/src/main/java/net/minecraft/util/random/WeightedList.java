// Stand-in for Minecraft's WeightedList: weighted entries (the mod uses one entry of weight 1).
package net.minecraft.util.random;

import java.util.List;

public record WeightedList<E>(List<E> entries) {
    public static <E> WeightedList<E> of(E value) {
        return new WeightedList<>(List.of(value));
    }
}
