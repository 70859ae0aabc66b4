// Stand-in for Minecraft's StateDefinition: every combination of a block's property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    private StateDefinition(List<Property<?>> properties) {
        this.properties = properties;
    }

    public List<S> getPossibleStates() {
        return List.copyOf(states.values());
    }

    public S any() {
        return states.values().iterator().next();
    }

    S getState(Map<Property<?>, Comparable<?>> values) {
        return states.get(values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            // Adds without checks, where Minecraft throws on a duplicate name or a property with
            // fewer than two values.
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            StateDefinition<O, S> definition = new StateDefinition<>(List.copyOf(properties));
            List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
            combinations.add(new LinkedHashMap<>());
            for (Property<?> property : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> combination : combinations) {
                    for (Comparable<?> value : property.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(combination);
                        extended.put(property, value);
                        next.add(extended);
                    }
                }
                combinations = next;
            }
            for (Map<Property<?>, Comparable<?>> combination : combinations) definition.states.put(combination, factory.apply(owner, combination));
            return definition;
        }
    }
}
