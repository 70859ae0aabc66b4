// Stand-in for Minecraft's VariantMutator: a change applied to variants.
package net.minecraft.client.renderer.block.model;

import java.util.function.UnaryOperator;

import com.mojang.math.Quadrant;

public interface VariantMutator extends UnaryOperator<Variant> {
    /**
     * Lacks the game's UV_LOCK and MODEL properties.
     */
    VariantProperty<Quadrant> X_ROT = Variant::withXRot;
    VariantProperty<Quadrant> Y_ROT = Variant::withYRot;

    interface VariantProperty<T> {
        Variant apply(Variant variant, T value);

        default VariantMutator withValue(T value) {
            return variant -> apply(variant, value);
        }
    }
}
