// Stand-in for NeoForge's DeferredHolder: a registry entry looked up once its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public Identifier getId() {
        return key.identifier();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the entry up on every call; NeoForge's holder binds once and keeps the result.
        return (T) BuiltInRegistries.byKey(ResourceKey.<R>createRegistryKey(key.registry())).get(key.identifier())
                .orElseThrow(() -> new NullPointerException("Trying to access unbound value: " + key.identifier())).value();
    }

    @Override
    public R value() {
        return get();
    }
}
