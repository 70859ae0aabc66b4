// Stand-in for Minecraft's ModelInstance: a model's JSON.
package net.minecraft.client.data.models.model;

import java.util.function.Supplier;

import com.google.gson.JsonElement;

public interface ModelInstance extends Supplier<JsonElement> {
}
