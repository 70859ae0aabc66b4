// Stand-in for Minecraft's BlockModelPart: quads by face.
package net.minecraft.client.renderer.block.model;

import java.util.List;

import net.minecraft.core.Direction;

public interface BlockModelPart {
    List<BakedQuad> getQuads(Direction direction);
}
