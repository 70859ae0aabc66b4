// Stand-in for Minecraft's BlockRenderDispatcher: bakes a block model from the block's shape, textured ns:block/<name> on every face
// (mirrored, as a cube_mirrored_all model's, for the blocks the host lists).
package net.minecraft.client.renderer.block;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class BlockRenderDispatcher {
    public final Set<Block> mirrored = new HashSet<>();

    public BlockStateModel getBlockModel(BlockState state) {
        // Model files are never read: a block with a MODEL render shape becomes a single box whose
        // bounds come from its outline shape, unlike the game, which bakes the block's model.
        return (level, pos, blockState, random, parts) -> {
            if (state.getRenderShape() != RenderShape.MODEL) return;
            VoxelShape shape = state.getShape(level, pos);
            Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            TextureAtlasSprite sprite = new TextureAtlasSprite(new SpriteContents(Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath())));
            boolean mirror = mirrored.contains(state.getBlock());
            parts.add(direction -> List.of(faceQuad(shape, direction, sprite, mirror)));
        };
    }

    // Corners in the order top-left, top-right, bottom-right, bottom-left of the face as seen from outside.
    private static BakedQuad faceQuad(VoxelShape shape, Direction direction, TextureAtlasSprite sprite, boolean mirror) {
        float x0 = (float) shape.minX(), y0 = (float) shape.minY(), z0 = (float) shape.minZ();
        float x1 = (float) shape.maxX(), y1 = (float) shape.maxY(), z1 = (float) shape.maxZ();
        Vector3fc[] corners = switch (direction) {
            case NORTH -> new Vector3fc[] { new Vector3f(x1, y1, z0), new Vector3f(x0, y1, z0), new Vector3f(x0, y0, z0), new Vector3f(x1, y0, z0) };
            case SOUTH -> new Vector3fc[] { new Vector3f(x0, y1, z1), new Vector3f(x1, y1, z1), new Vector3f(x1, y0, z1), new Vector3f(x0, y0, z1) };
            case WEST -> new Vector3fc[] { new Vector3f(x0, y1, z0), new Vector3f(x0, y1, z1), new Vector3f(x0, y0, z1), new Vector3f(x0, y0, z0) };
            case EAST -> new Vector3fc[] { new Vector3f(x1, y1, z1), new Vector3f(x1, y1, z0), new Vector3f(x1, y0, z0), new Vector3f(x1, y0, z1) };
            case UP -> new Vector3fc[] { new Vector3f(x0, y1, z0), new Vector3f(x1, y1, z0), new Vector3f(x1, y1, z1), new Vector3f(x0, y1, z1) };
            case DOWN -> new Vector3fc[] { new Vector3f(x0, y0, z1), new Vector3f(x1, y0, z1), new Vector3f(x1, y0, z0), new Vector3f(x0, y0, z0) };
        };
        // UVs span the full 0 to 1 range of the texture rather than the sprite's area in an atlas,
        // as the game's baked quads use.
        long[] uvs = mirror ? new long[] { pack(1, 0), pack(0, 0), pack(0, 1), pack(1, 1) } : new long[] { pack(0, 0), pack(1, 0), pack(1, 1), pack(0, 1) };
        return new BakedQuad(corners, uvs, -1, direction, sprite);
    }

    private static long pack(float u, float v) {
        return (Float.floatToRawIntBits(u) & 0xFFFFFFFFL) | ((long) Float.floatToRawIntBits(v) << 32);
    }
}
