// Stand-in for Minecraft's MultiVariant: the weighted variants of one block state.
package net.minecraft.client.data.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import net.minecraft.client.renderer.block.model.Variant;
import net.minecraft.client.renderer.block.model.VariantMutator;
import net.minecraft.util.random.WeightedList;

public record MultiVariant(WeightedList<Variant> variants) {
    public MultiVariant with(VariantMutator mutator) {
        return new MultiVariant(new WeightedList<>(variants.entries().stream().map(mutator).toList()));
    }

    public JsonElement toJson() {
        if (variants.entries().size() == 1) return variants.entries().getFirst().toJson();
        JsonArray array = new JsonArray();
        variants.entries().forEach(variant -> array.add(variant.toJson()));
        return array;
    }
}
