// Stand-in for Minecraft's PropertyDispatch: values keyed by property values ("name=value" lists).
package net.minecraft.client.data.models.blockstates;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.datafixers.util.Function4;

import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.client.renderer.block.model.VariantMutator;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class PropertyDispatch<V> {
    protected final Map<List<String>, V> values = new LinkedHashMap<>();

    public Map<List<String>, V> getEntries() {
        return values;
    }

    public static <T1 extends Comparable<T1>> C1<VariantMutator, T1> modify(Property<T1> property) {
        return new C1<>(property);
    }

    public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>, T4 extends Comparable<T4>> C4<MultiVariant, T1, T2, T3, T4> initial(Property<T1> p1, Property<T2> p2, Property<T3> p3, Property<T4> p4) {
        return new C4<>(p1, p2, p3, p4);
    }

    /**
     * Ignores all five properties and returns a dispatch with no entries; the real method returns
     * a five-property builder whose selections fill it.
     */
    public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>, T4 extends Comparable<T4>, T5 extends Comparable<T5>> PropertyDispatch<MultiVariant> initial(Property<T1> p1, Property<T2> p2, Property<T3> p3, Property<T4> p4, Property<T5> p5) {
        return new PropertyDispatch<>() {
        };
    }

    private static <T extends Comparable<T>> String key(Property<T> property, T value) {
        return property.getName() + "=" + property.getName(value);
    }

    public static class C1<V, T1 extends Comparable<T1>> extends PropertyDispatch<V> {
        private final Property<T1> property;

        private C1(Property<T1> property) {
            this.property = property;
        }

        public C1<V, T1> select(T1 value, V result) {
            // A repeated value silently replaces the earlier entry; the real dispatch throws an
            // IllegalStateException when a selector is defined twice.
            values.put(List.of(key(property, value)), result);
            return this;
        }
    }

    public static class C4<V, T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>, T4 extends Comparable<T4>> {
        private final Property<T1> p1;
        private final Property<T2> p2;
        private final Property<T3> p3;
        private final Property<T4> p4;

        private C4(Property<T1> p1, Property<T2> p2, Property<T3> p3, Property<T4> p4) {
            this.p1 = p1;
            this.p2 = p2;
            this.p3 = p3;
            this.p4 = p4;
        }

        public PropertyDispatch<V> generate(Function4<T1, T2, T3, T4, V> generator) {
            PropertyDispatch<V> dispatch = new PropertyDispatch<>() {
            };
            for (T1 v1 : p1.getPossibleValues())
                for (T2 v2 : p2.getPossibleValues())
                    for (T3 v3 : p3.getPossibleValues())
                        for (T4 v4 : p4.getPossibleValues())
                            dispatch.values.put(new ArrayList<>(List.of(key(p1, v1), key(p2, v2), key(p3, v3), key(p4, v4))), generator.apply(v1, v2, v3, v4));
            return dispatch;
        }
    }
}
