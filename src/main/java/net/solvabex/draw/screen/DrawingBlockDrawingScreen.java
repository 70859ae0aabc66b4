/*
 * Opens a 16×16 drawing editor for one face of a block and shows that face's own model textures
 * behind the canvas. The constructor reads the block model's quads for the chosen direction once,
 * through getBlockBackgroundsAndColors. It keeps their texture paths, tint colours and rotation
 * indices as three parallel lists, which the overridden getters hand to the base screen. When
 * drawing finishes, the bytes are sent to the server together with the block position and face, so
 * the server knows which face to update.
 */
package net.solvabex.draw.screen;

import java.util.ArrayList;
import java.util.List;

import net.solvabex.draw.packets.DrawingBlockDrawUpdateC2SPayload;
import net.solvabex.draw.utils.DrawingColor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jetbrains.annotations.NotNull;

import oshi.util.tuples.Triplet;

public class DrawingBlockDrawingScreen extends DrawScreen {

    /**
     * Position and face serve twice: once for the background lookup in the constructor and again
     * in the update payload.
     */
    private final BlockPos pos;
    private final Direction dir;
    /**
     * These three lists are parallel, so index i of each describes the same model quad.
     */
    private final List<Identifier> backgrounds;
    private final List<Integer> backgroundsColors;
    private final List<Integer> backgroundsDirs;

    public DrawingBlockDrawingScreen(DrawingColor[] draw, Level level, BlockPos pos, BlockState state, Direction dir) {
        super(16, 16, draw);
        this.pos = pos;
        this.dir = dir;

        // The background is resolved only here, so it reflects the block state passed in when the
        // screen was created.
        Triplet<List<Identifier>, List<Integer>, List<Integer>> back = getBlockBackgroundsAndColors(level, pos, state, dir);
        backgrounds = back.getA();
        backgroundsColors = back.getB();
        backgroundsDirs = back.getC();
    }

    @Override
    public @NotNull List<Identifier> getBackgroundTexture() {
        return backgrounds;
    }

    @Override
    public List<Integer> getBackgroundTextureColors() {
        return backgroundsColors;
    }

    @Override
    public List<Integer> getBackgroundTextureDirs() {
        return backgroundsDirs;
    }

    @Override
    public int getBackgroundTextureWidth() {
        return 16;
    }

    @Override
    public int getBackgroundTextureHeight() {
        return 16;
    }

    @Override
    public int getScaleFactor() {
        return 8;
    }

    @Override
    public void finishDraw(byte[] currentDrawing) {
        ClientPacketDistributor.sendToServer(new DrawingBlockDrawUpdateC2SPayload(currentDrawing, pos, dir));
    }

    /**
     * Builds the background layers from the block's baked model, giving one entry per quad facing
     * dir, or a single missing-texture entry when the model does not resolve to exactly one part.
     */
    public static Triplet<List<Identifier>, List<Integer>, List<Integer>> getBlockBackgroundsAndColors(Level level, BlockPos pos, BlockState state, Direction dir) {
        List<BlockModelPart> parts = new ArrayList<>();
        BlockStateModel model = Minecraft.getInstance().getBlockRenderer().getBlockModel(state);
        // A fixed seed of 0 makes models with random variants pick the same parts every time the
        // screen opens.
        model.collectParts(level, pos, state, RandomSource.create(0L), parts);

        // Zero or several parts fall back to one missing texture with colour -1 (no tint) and
        // direction 0, so the three lists still have matching lengths.
        if (parts.size() != 1) {
            return new Triplet<>(List.of(Identifier.fromNamespaceAndPath("minecraft", "missingno")),
                    List.of(-1),
                    List.of(0));
        } else {
            BlockModelPart part = parts.getFirst();
            List<BakedQuad> quads = part.getQuads(dir);
            List<Integer> textureDir = new ArrayList<>();

            for (BakedQuad quad : quads) {
                final float[] u = new float[4];
                final float[] v = new float[4];
                // Each packed UV holds u as float bits in the low 32 bits and v in the high 32
                // bits.
                for (int i = 0; i < 4; ++i) {
                    long packed = quad.packedUV(i);
                    u[i] = Float.intBitsToFloat((int) packed);
                    v[i] = Float.intBitsToFloat((int) (packed >>> 32));
                }

                // Picks a rotation index 0–3 from the first vertex whose u and v both increase
                // towards its neighbours; for example u={0,1,1,0}, v={0,0,1,1} gives u0<u1 and
                // v0<v3, so 0. UVs that match no case also give 0.
                if (u[0] < u[1] && v[0] < v[3])
                    textureDir.add(0);
                else if (u[3] < u[0] && v[3] < v[2])
                    textureDir.add(1);
                else if (u[2] < u[3] && v[2] < v[1])
                    textureDir.add(2);
                else if (u[1] < u[2] && v[1] < v[0])
                    textureDir.add(3);
                else
                    textureDir.add(0);
            }

            // Turns a sprite name into a texture file path, e.g. minecraft:block/stone becomes
            // minecraft:textures/block/stone.png.
            return new Triplet<>(quads.stream().map(quad -> Identifier.fromNamespaceAndPath(
                                    quad.sprite().contents().name().getNamespace(),
                                    "textures/" + quad.sprite().contents().name().getPath() + ".png")
                            )
                            .toList(),
                    quads.stream().map(quad -> {
                        // -1 means untinted; any quad with a tint index other than -1 takes the
                        // block's colour at this position.
                        int color = -1;
                        if (quad.tintIndex() != -1) color = Minecraft.getInstance().getBlockColors().getColor(state, level, pos);
                        return color;
                    }).toList(),
                    textureDir
            );
        }
    }
}
