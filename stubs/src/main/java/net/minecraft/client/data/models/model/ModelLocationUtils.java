// Stand-in for Minecraft's ModelLocationUtils.
package net.minecraft.client.data.models.model;

import net.minecraft.resources.Identifier;

public class ModelLocationUtils {
    public static Identifier decorateBlockModelLocation(String name) {
        return Identifier.withDefaultNamespace("block/" + name);
    }
}
