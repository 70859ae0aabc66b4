// Stand-in for Minecraft's ModelTemplate: a parent model and the texture slots it needs.
package net.minecraft.client.data.models.model;

import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;

import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;

public class ModelTemplate {
    private final Optional<Identifier> model;
    private final List<TextureSlot> requiredSlots;

    /**
     * The suffix is dropped; the real template appends it to model locations it derives from a
     * block or item.
     */
    public ModelTemplate(Optional<Identifier> model, Optional<String> suffix, TextureSlot... requiredSlots) {
        this.model = model;
        this.requiredSlots = List.of(requiredSlots);
    }

    public Identifier create(Identifier modelLocation, TextureMapping textureMapping, BiConsumer<Identifier, ModelInstance> output) {
        JsonObject json = new JsonObject();
        model.ifPresent(parent -> json.addProperty("parent", parent.toString()));
        JsonObject textures = new JsonObject();
        for (TextureSlot slot : requiredSlots) textures.addProperty(slot.getId(), textureMapping.get(slot).toString());
        json.add("textures", textures);
        output.accept(modelLocation, () -> json);
        return modelLocation;
    }
}
