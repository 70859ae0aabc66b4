// Stand-in for Minecraft's ModelProvider: runs the generators and writes models, blockstates and item definitions as JSON.
package net.minecraft.client.data.models;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class ModelProvider implements DataProvider {
    private final PackOutput output;
    protected final String modId;

    public ModelProvider(PackOutput output, String modId) {
        this.output = output;
        this.modId = modId;
    }

    protected abstract void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels);

    protected abstract Stream<? extends Holder<Item>> getKnownItems();

    protected abstract Stream<? extends Holder<Block>> getKnownBlocks();

    /**
     * Runs synchronously and returns nothing; the real provider's run takes a CachedOutput and
     * returns a CompletableFuture.
     */
    @Override
    public void run() {
        Map<Identifier, JsonElement> models = new LinkedHashMap<>();
        Map<Block, JsonElement> blockStates = new LinkedHashMap<>();
        Map<Item, Identifier> itemModels = new LinkedHashMap<>();
        registerModels(new BlockModelGenerators(generator -> blockStates.put(generator.block(), generator.create()), (id, model) -> models.put(id, model.get())),
                new ItemModelGenerators(itemModels::put, (id, model) -> models.put(id, model.get())));
        List<Identifier> missingBlockStates = getKnownBlocks().map(Holder::value).filter(block -> !blockStates.containsKey(block)).map(BuiltInRegistries.BLOCK::getKey).toList();
        if (!missingBlockStates.isEmpty()) throw new IllegalStateException("Missing blockstate definitions for: " + missingBlockStates);
        getKnownItems().map(Holder::value).forEach(item -> {
            if (item instanceof BlockItem blockItem && !itemModels.containsKey(item)) itemModels.put(item, BuiltInRegistries.BLOCK.getKey(blockItem.getBlock()).withPath(path -> "block/" + path));
        });
        List<Identifier> missingItems = getKnownItems().map(Holder::value).filter(item -> !itemModels.containsKey(item)).map(BuiltInRegistries.ITEM::getKey).toList();
        if (!missingItems.isEmpty()) throw new IllegalStateException("Missing item model definitions for: " + missingItems);
        models.forEach((id, json) -> write(id, "models", json));
        blockStates.forEach((block, json) -> write(BuiltInRegistries.BLOCK.getKey(block), "blockstates", json));
        itemModels.forEach((item, model) -> {
            JsonObject plain = new JsonObject();
            plain.addProperty("type", "minecraft:model");
            plain.addProperty("model", model.toString());
            JsonObject json = new JsonObject();
            json.add("model", plain);
            write(BuiltInRegistries.ITEM.getKey(item), "items", json);
        });
    }

    /**
     * Writes every file every time with Gson pretty printing; the real provider saves through
     * CachedOutput, which hashes output and skips unchanged files.
     */
    private void write(Identifier id, String kind, JsonElement json) {
        Path file = output.getOutputFolder().resolve("assets/" + id.getNamespace() + "/" + kind + "/" + id.getPath() + ".json");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
