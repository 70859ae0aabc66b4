// Stand-in for Minecraft's MultiVariantGenerator: a "variants" blockstate built from dispatches.
package net.minecraft.client.data.models.blockstates;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.client.renderer.block.model.VariantMutator;
import net.minecraft.world.level.block.Block;

public class MultiVariantGenerator implements BlockModelDefinitionGenerator {
    private final Block block;
    private final Map<List<String>, MultiVariant> variants;

    private MultiVariantGenerator(Block block, Map<List<String>, MultiVariant> variants) {
        this.block = block;
        this.variants = variants;
    }

    public static Empty dispatch(Block block) {
        return new Empty(block);
    }

    public MultiVariantGenerator with(PropertyDispatch<VariantMutator> mutators) {
        Map<List<String>, MultiVariant> combined = new LinkedHashMap<>();
        variants.forEach((key, variant) -> mutators.getEntries().forEach((mutatorKey, mutator) -> {
            List<String> joined = new ArrayList<>(key);
            joined.addAll(mutatorKey);
            combined.put(joined, variant.with(mutator));
        }));
        return new MultiVariantGenerator(block, combined);
    }

    @Override
    public Block block() {
        return block;
    }

    @Override
    public JsonElement create() {
        JsonObject entries = new JsonObject();
        variants.forEach((key, variant) -> entries.add(String.join(",", key), variant.toJson()));
        JsonObject json = new JsonObject();
        json.add("variants", entries);
        return json;
    }

    public static class Empty {
        private final Block block;

        private Empty(Block block) {
            this.block = block;
        }

        public MultiVariantGenerator with(PropertyDispatch<MultiVariant> dispatch) {
            return new MultiVariantGenerator(block, new LinkedHashMap<>(dispatch.getEntries()));
        }
    }
}
