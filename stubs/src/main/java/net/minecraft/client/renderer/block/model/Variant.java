// Stand-in for Minecraft's Variant: a model with its rotation.
package net.minecraft.client.renderer.block.model;

import com.google.gson.JsonObject;
import com.mojang.math.Quadrant;

import net.minecraft.resources.Identifier;

/**
 * Holds no uvlock flag, which the game's variants also carry.
 */
public record Variant(Identifier modelLocation, Quadrant xRot, Quadrant yRot) {
    public Variant(Identifier modelLocation) {
        this(modelLocation, Quadrant.R0, Quadrant.R0);
    }

    public Variant withXRot(Quadrant rotation) {
        return new Variant(modelLocation, rotation, yRot);
    }

    public Variant withYRot(Quadrant rotation) {
        return new Variant(modelLocation, xRot, rotation);
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", modelLocation.toString());
        if (xRot != Quadrant.R0) json.addProperty("x", xRot.degrees);
        if (yRot != Quadrant.R0) json.addProperty("y", yRot.degrees);
        return json;
    }
}
