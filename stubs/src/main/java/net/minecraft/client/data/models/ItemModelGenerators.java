// Stand-in for Minecraft's ItemModelGenerators: item models and item definitions.
package net.minecraft.client.data.models;

import java.util.function.BiConsumer;

import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
    private final BiConsumer<Item, Identifier> itemModelOutput;
    private final BiConsumer<Identifier, ModelInstance> modelOutput;

    public ItemModelGenerators(BiConsumer<Item, Identifier> itemModelOutput, BiConsumer<Identifier, ModelInstance> modelOutput) {
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    public void generateFlatItem(Item item, ModelTemplate template) {
        Identifier model = BuiltInRegistries.ITEM.getKey(item).withPath(path -> "item/" + path);
        // Sends the bare model Identifier to the output, where Minecraft wraps it with
        // ItemModelUtils.plainModel first.
        itemModelOutput.accept(item, template.create(model, new TextureMapping().put(TextureSlot.LAYER0, model), modelOutput));
    }
}
