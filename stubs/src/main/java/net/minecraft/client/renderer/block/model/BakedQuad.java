// Stand-in for Minecraft's BakedQuad: four positions with packed UVs (u in the low 32 bits, v in the high).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

import org.joml.Vector3fc;

public record BakedQuad(Vector3fc[] positions, long[] packedUVs, int tintIndex, Direction direction, TextureAtlasSprite sprite) {
    public Vector3fc position(int vertex) {
        return positions[vertex];
    }

    public long packedUV(int vertex) {
        return packedUVs[vertex];
    }
}
