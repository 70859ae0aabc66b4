/*
 * Draws a drawing-board item as a 3D model. The model has a picture quad textured from the stack's
 * packed drawing bytes, a glow overlay at a fixed light level, a framed board body and a back
 * panel. extractArgument reduces the stack to a pair of a hash of those bytes and the stack.
 * submit turns the hash into two texture keys and has DrawingTextureManager build both textures
 * when either key is missing. It then applies a transform picked by display context and queues
 * four geometry batches that share the resulting pose. Unbaked is read through its "texture" codec
 * and baked into a renderer holding a blocks-atlas Material.
 */
package net.solvabex.draw.client.renderer;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import net.solvabex.draw.client.ModRenderTypes;
import net.solvabex.draw.compounds.ByteArrayCompound;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.utils.DrawPacker;
import net.solvabex.draw.utils.DrawingTextureManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

import oshi.util.tuples.Pair;

/**
 * The first element of the argument pair is the hash, or the empty string, used as a texture-key
 * suffix. The second is the stack itself, which submit still reads for the show flag and the raw
 * bytes.
 */
public record DrawingBoardSpecialRenderer(Material mat) implements SpecialModelRenderer<Pair<String, ItemStack>> {
    /**
     * Builds the per-stack argument for submit. A stack with DRAWING_DATA gets
     * DrawingTextureManager.hash of its byte array, so two stacks with identical bytes share one
     * key and one pair of textures. Any other stack gets the empty string, so all stacks without
     * data map to the same key. The method never returns null; both paths build a new pair.
     */
    @Override
    public @Nullable Pair<String, ItemStack> extractArgument(ItemStack itemStack) {
        if (itemStack.has(ModDataComponent.DRAWING_DATA.get())) {
            if (itemStack.has(ModDataComponent.DRAWING_DATA.get())) {
                // get(...).array() is only reached after has() succeeded, so the component value
                // is present when it is read.
                return new Pair<>(DrawingTextureManager.hash(itemStack.get(ModDataComponent.DRAWING_DATA).array()), itemStack);
            }
        }
        // The stack is still paired so submit can read its show flag and fall back to the fixed
        // byte array.
        return new Pair<>("", itemStack);
    }
    /**
     * Maps a local direction through the pose's normal matrix and scales it to unit length. A
     * fresh Vector3f is passed because JOML's Matrix3f.transform writes its result into the
     * argument, so the pose's matrix itself is left unchanged. Only the GUI context uses the
     * result; the other contexts write a fixed normal.
     */
    private Vector3f transformNormal(PoseStack.Pose pose, float x, float y, float z) {
        return pose.normal().transform(new Vector3f(x, y, z)).normalize();
    }
    /**
     * The steps run in a fixed order: light override, base centring and flip, texture creation
     * when needed, the per-context transform, then four submissions. All four submitCustomGeometry
     * calls come after every pose change, so they share one final pose. A new transform must be
     * placed before the first submission to affect every layer.
     */
    @Override
    public void submit(@Nullable Pair<String, ItemStack> id, ItemDisplayContext itemDisplayContext, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight, int overlay, boolean hasFoil, int outlineColor) {
        // In the GUI, the caller's light is replaced by the same fixed packed value the glow layer
        // always uses, so inventory icons do not depend on the slot's light. All other contexts
        // keep the light passed in.
        packedLight = (itemDisplayContext == ItemDisplayContext.GUI) ? 15728880 : packedLight;

        // All quads are built around the origin within about ±0.5, so this moves their centre to
        // the middle of the 0..1 item space. The rotations that follow therefore turn the board
        // about its own centre.
        poseStack.translate(0.5f, 0.5f, 0.5f);
        // A 180° turn about X negates Y and Z. A picture vertex at local y=-0.5, which carries
        // v=0, ends up on the upper edge. Every later per-context rotation acts on this flipped
        // frame.
        poseStack.mulPose(Axis.XP.rotationDegrees(180.0f));  // rotate around X axis
        // Both textures are rebuilt together when either key is missing, so a cache holding only
        // one of the pair still ends with a matching pair. With a hash of "abc", the keys are
        // "drawing_abc" and "drawing_glow_abc".
        if (DrawingTextureManager.textures.getOrDefault("drawing_" + id.getA(), null) == null ||
                DrawingTextureManager.textures.getOrDefault("drawing_glow_" + id.getA(), null) == null) {
            // Unpacks the stack's DRAWING_DATA bytes, or a fixed three-byte array when the stack
            // has none. The image goes to extractGlow with width and height 16 and both key names.
            // The same two names reappear in the identifiers of the picture and glow render types
            // below.
            DrawingTextureManager.extractGlow(16, 16, DrawPacker.unpackImage(id.getB().has(ModDataComponent.DRAWING_DATA.get()) ? id.getB().get(ModDataComponent.DRAWING_DATA).array() : new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000}), "drawing_" + id.getA(), "drawing_glow_" + id.getA());
        }
        // GUI branch: scales to 0.625 and applies three rotations in X, Y, Z call order. Each
        // mulPose multiplies on the right, so the Z roll acts on the vertices first and the X
        // pitch last.
        if (itemDisplayContext == ItemDisplayContext.GUI) {
            poseStack.scale(0.625f, 0.625f, 0.625f);
            poseStack.mulPose(Axis.XP.rotationDegrees(-9.0f)); // X (pitch)
            poseStack.mulPose(Axis.YP.rotationDegrees(-43.0f)); // Y (yaw)
            poseStack.mulPose(Axis.ZP.rotationDegrees(-14.0f)); // Z (roll)

            // Changes the game renderer's lighting setup rather than the pose. Only the GUI branch
            // makes this call.
            Minecraft.getInstance().gameRenderer.getLighting().setupFor(Lighting.Entry.ITEMS_FLAT);
        } else if (itemDisplayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND || itemDisplayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
            // The held stacks come from DrawingBoardRenderContext, not from the argument. This
            // branch therefore follows whatever that context returns at the time submit runs,
            // which need not be the stack being drawn.
            ItemStack main = DrawingBoardRenderContext.getMain();
            ItemStack off = DrawingBoardRenderContext.getOff();
            // Both-hands case: both held stacks must be drawing boards, and both must have
            // DRAWING_BOARD_SHOW set to true. has() is checked before each get() so a missing
            // Boolean component is never unboxed.
            if (main.is(ModItems.DRAWING_BOARD.get()) && off.is(ModItems.DRAWING_BOARD.get()) &&
                    main.has(ModDataComponent.DRAWING_BOARD_SHOW.get()) && main.get(ModDataComponent.DRAWING_BOARD_SHOW.get()) &&
                    off.has(ModDataComponent.DRAWING_BOARD_SHOW.get()) && off.get(ModDataComponent.DRAWING_BOARD_SHOW.get())) {
                if (itemDisplayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
                    // The -90° X turn followed by the 180° Y turn is shared by all four
                    // shown-board branches; only the final X shift differs between them.
                    poseStack.mulPose(Axis.XP.rotationDegrees(-90.0f));  // first rotation
                    poseStack.mulPose(Axis.YP.rotationDegrees(180.0f)); // second rotation
                    // When both boards are shown, the right hand shifts -0.04 on X in the rotated
                    // frame, and the left hand mirrors this with +0.04.
                    poseStack.translate(-0.04, -0.05, -0);
                } else if (itemDisplayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
                    poseStack.mulPose(Axis.XP.rotationDegrees(-90.0f));  // first rotation
                    poseStack.mulPose(Axis.YP.rotationDegrees(180.0f)); // second rotation
                    poseStack.translate(0.04, -0.05, -0);
                }
            } else if (id.getB().has(ModDataComponent.DRAWING_BOARD_SHOW.get()) && id.getB().get(ModDataComponent.DRAWING_BOARD_SHOW.get()) &&itemDisplayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
                poseStack.mulPose(Axis.XP.rotationDegrees(-90.0f));  // first rotation
                poseStack.mulPose(Axis.YP.rotationDegrees(180.0f)); // second rotation
                // The single shown board moves further sideways than in the both-hands case: 0.35
                // here against 0.04 there.
                poseStack.translate(0.35, -0.05, -0);
            } else if (id.getB().has(ModDataComponent.DRAWING_BOARD_SHOW.get()) && id.getB().get(ModDataComponent.DRAWING_BOARD_SHOW.get()) && itemDisplayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
                poseStack.mulPose(Axis.XP.rotationDegrees(-90.0f));  // first rotation
                poseStack.mulPose(Axis.YP.rotationDegrees(180.0f)); // second rotation
                // Mirror of the right-hand case, with the X shift negated.
                poseStack.translate(-0.35, -0.05, -0);
            }
            // Runs for every third-person case, shown or not. The translate comes after the scale,
            // so its offsets are scaled too. In the frame before scaling, -0.5 on Y becomes
            // -0.3125 and -0.15 on Z becomes -0.09375.
            poseStack.scale(0.625f, 0.625f, 0.625f);
            poseStack.translate(0, -0.5f, -0.15f);
        } else if (itemDisplayContext == ItemDisplayContext.FIXED) {
            // The turns of 180° about X and then about Z multiply to a single 180° turn about Y.
            poseStack.mulPose(Axis.XP.rotationDegrees(180));
            poseStack.mulPose(Axis.ZP.rotationDegrees(180));
            // This shift comes before the 1.6 scale, so it moves -0.1 in the frame it is applied
            // in; the scale does not enlarge it.
            poseStack.translate(0, 0, -0.1f);
            poseStack.scale(1.6f, 1.6f, 1.6f);
        } else if (itemDisplayContext == ItemDisplayContext.GROUND) {
            // The lift comes before the quarter scale, so the full 0.85 is kept and not reduced to
            // about 0.21.
            poseStack.translate(0,0.85f,0);
            poseStack.scale(0.25f, 0.25f, 0.25f);
        } else if (itemDisplayContext == ItemDisplayContext.HEAD) {
            // Order matters here: the Y turn is last, so it acts on the geometry first, before the
            // 0.65 scale and the 0.43 push on Z.
            poseStack.translate(0, 0, 0.43f);
            poseStack.scale(0.65f, 0.65f, 0.65f);
            poseStack.mulPose(Axis.YP.rotationDegrees(180));
        } else if (itemDisplayContext == ItemDisplayContext.ON_SHELF) {
            // ON_SHELF only shifts. Contexts without a branch, such as first person, keep just the
            // base centring and flip.
            poseStack.translate(0,0.5f,0.19f);
        }
        // Picture layer: a cutout entity render type textured from draw:drawing_<hash>, the name
        // given to extractGlow above.
        RenderType renderType = RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + id.getA()));
        // packedLight was reassigned above, so it is not effectively final and Java will not let
        // the lambdas capture it. All geometry callbacks read this copy instead.
        int finalPackedLight1 = packedLight;
        // Picture quad: four vertices at z=0 spanning ±0.5, with UVs covering the whole texture.
        // In the GUI each vertex gets the pose-transformed (0,0,-1) normal; elsewhere it gets the
        // fixed (0,1,0). The tint -2039584 differs from the -1 used by the glow and edge faces.
        submitNodeCollector.submitCustomGeometry(poseStack, renderType, (pose, vertexConsumer) -> {
            // Computed once per callback and shared by the four vertices that follow.
            Vector3f normals = transformNormal(pose, 0, 0, -1);
            // Each run of four consecutive vertices forms one quad, so reordering or dropping a
            // vertex would corrupt this face and every face after it in the same callback.
            vertexConsumer
                    .addVertex(pose, -0.5f, 0.5f, 0f)
                    .setColor(-2039584)
                    .setUv(0f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f, 0.5f, 0f)
                    .setColor(-2039584)
                    .setUv(1f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f, -0.5f, 0f)
                    .setColor(-2039584)
                    .setUv(1f, 0f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f, -0.5f, 0f)
                    .setColor(-2039584)
                    .setUv(0f, 0f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
        });
        // Glow layer, using the custom glowingTextured type built from the drawing_glow_<hash>
        // identifier. It uses the same coordinates and UVs as the picture quad.
        renderType = ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + id.getA()));
        // Each glow vertex uses the fixed light value instead of finalPackedLight1, the tint -1
        // (all channels full) and a zero normal. Its output therefore does not vary with display
        // context or the light passed in.
        submitNodeCollector.submitCustomGeometry(poseStack, renderType, (pose, vertexConsumer) -> {
            vertexConsumer
                    .addVertex(pose, -0.5f, 0.5f, 0f)
                    .setColor(-1)
                    .setUv(0f, 1f)
                    .setLight(15728880)
                    .setOverlay(overlay)
                    .setNormal(0F, 0F, 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f, 0.5f, 0f)
                    .setColor(-1)
                    .setUv(1f, 1f)
                    .setLight(15728880)
                    .setOverlay(overlay)
                    .setNormal(0F, 0F, 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f, -0.5f, 0f)
                    .setColor(-1)
                    .setUv(1f, 0f)
                    .setLight(15728880)
                    .setOverlay(overlay)
                    .setNormal(0F, 0F, 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f, -0.5f, 0f)
                    .setColor(-1)
                    .setUv(0f, 0f)
                    .setLight(15728880)
                    .setOverlay(overlay)
                    .setNormal(0F, 0F, 0F);
        });
        // Board body from drawing_board_3d.png. The front face samples the quadrant u 0..0.5, v
        // 0.5..1, and the back face samples u 0..0.5, v 0..0.5. All eight edge faces sample from
        // the u 0.5..1 half.
        renderType = RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "textures/item/drawing_board_3d.png"));
        submitNodeCollector.submitCustomGeometry(poseStack, renderType, (pose, vertexConsumer) -> {
            // One sixteenth of the unit quad, 0.0625; two_pixel_offset is then 0.125. This puts
            // the body's outer edge at ±0.625, a border of that width around the ±0.5 picture.
            float one_pixel_offset = (float) 1 / 16;
            float two_pixel_offset = one_pixel_offset * 2;
            // In the GUI, every face uses a (0,0,-1)-derived normal whatever way it faces; outside
            // the GUI, every face uses (0,1,0).
            Vector3f normals = transformNormal(pose, 0, 0, -1);
            // Identical to normals and used only by the front face. The front face covers the
            // ±0.625 square at z=0.01, which keeps it off the z=0 plane of the picture quads. Its
            // vertices go top-left, top-right, bottom-right, bottom-left, the same order as the
            // picture quad. By the right-hand rule, that winding points its face normal toward -Z.
            Vector3f front_normals = transformNormal(pose, 0, 0, -1);
            //front
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, 0.5f + two_pixel_offset, 0.01f)
                    .setColor(-2039584)
                    .setUv(0f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, 0.5f + two_pixel_offset, 0.01f)
                    .setColor(-2039584)
                    .setUv(0.5f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, -0.5f - two_pixel_offset, 0.01f)
                    .setColor(-2039584)
                    .setUv(0.5f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, -0.5f - two_pixel_offset, 0.01f)
                    .setColor(-2039584)
                    .setUv(0f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? front_normals.z : 0F);
            //back
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, 0.5f + two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            // Back face, begun on the vertex above. It sits at z=-one_pixel_offset over the same
            // ±0.625 square, in the same vertex order as the front face. It uses the full-white
            // tint -1 instead of the front's tint.
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, 0.5f + two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, -0.5f - two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, -0.5f - two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0, 0)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);

            //BOTTOM
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, -0.5f, one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            // Bottom inner face, begun above. It lies in the plane y=-0.5 along the picture's
            // lower edge, from x=-0.625 to 0.625 and from z=+0.0625 to -0.0625. Its winding points
            // its normal toward +Y, inward toward the picture.
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, -0.5f, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, -0.5f, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, -0.5f, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);

            //Top
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, 0.5f, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            // Top inner face, begun above. It mirrors the bottom face at y=0.5 but starts at
            // z=-0.0625, which reverses the winding. Its normal therefore points toward -Y, again
            // inward.
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, 0.5f, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, 0.5f, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, 0.5f, one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);

            //RIGHT
            vertexConsumer
                    .addVertex(pose, 0.5f, -0.5f - two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            // Right inner face, begun above. It lies in the plane x=0.5 and spans y ±0.625 and z
            // ±0.0625. Its winding points its normal toward -X, inward.
            vertexConsumer
                    .addVertex(pose, 0.5f, 0.5f + two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f, 0.5f + two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f, -0.5f - two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);

            //LEFT
            vertexConsumer
                    .addVertex(pose, -0.5f, -0.5f - two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            // Left inner face, begun above. It lies at x=-0.5 with the z order reversed relative
            // to the right face, so its normal points toward +X, inward.
            vertexConsumer
                    .addVertex(pose, -0.5f, 0.5f + two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f, 0.5f + two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f, -0.5f - two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);

            //SIDES
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, 0.5f + two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            // First outer side, begun above. It lies in the plane y=+0.625 and spans x ±0.625 and
            // z ±0.0625. Unlike the inner faces, its winding points outward, toward +Y.
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, 0.5f + two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, 0.5f + two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, 0.5f + two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);

            // Outer side at y=-0.625, starting at z=-0.0625; this winding points its normal toward
            // -Y.
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, -0.5f - two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, -0.5f - two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, -0.5f - two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, -0.5f - two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);

            // Outer side at x=-0.625, starting at z=+0.0625; this winding points its normal toward
            // -X.
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, -0.5f - two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, 0.5f + two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, 0.5f + two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, -0.5f - two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);

            // Outer side at x=+0.625, starting at z=-0.0625; this winding points its normal toward
            // +X. This is the last of the ten quads in this callback.
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, -0.5f - two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, 0.5f + two_pixel_offset, -one_pixel_offset)
                    .setColor(-1)
                    .setUv(0.5f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, 0.5f + two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0.5f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, -0.5f - two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
        });
        // Back panel from drawing_board_3d_back.png, a separate render type because it uses its
        // own texture.
        renderType = RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "textures/item/drawing_board_3d_back.png"));
        // A single quad at z=+one_pixel_offset covers ±0.625 and maps the whole texture, UV 0..1.
        // Its vertices go bottom-left, bottom-right, top-right, top-left, the opposite winding to
        // the front face. Its normal therefore points toward +Z, where the picture and front faces
        // point toward -Z.
        submitNodeCollector.submitCustomGeometry(poseStack, renderType, (pose, vertexConsumer) -> {
            float one_pixel_offset = (float) 1 / 16;
            float two_pixel_offset = one_pixel_offset * 2;
            // Same GUI-only normal as the other body faces; outside the GUI the fixed (0,1,0) is
            // written.
            Vector3f normals = transformNormal(pose, 0, 0, -1);
            //BACK
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, -0.5f - two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(0, 0)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, -0.5f - two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 0)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, 0.5f + two_pixel_offset, 0.5f + two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(1f, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
            vertexConsumer
                    .addVertex(pose, -0.5f - two_pixel_offset, 0.5f + two_pixel_offset, one_pixel_offset)
                    .setColor(-1)
                    .setUv(0, 1f)
                    .setLight(finalPackedLight1)
                    .setOverlay(overlay)
                    .setNormal((itemDisplayContext == ItemDisplayContext.GUI) ? normals.x : 0F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.y : 1F, (itemDisplayContext == ItemDisplayContext.GUI) ? normals.z : 0F);
        });
    }

    /**
     * Reports the minimum corner first, then the maximum: the corners of the cube spanning -0.5 to
     * 0.5 on every axis around the origin.
     */
    @Override
    public void getExtents(Consumer<Vector3fc> consumer) {
        consumer.accept(new Vector3f(-0.5f, -0.5f, -0.5f));
        consumer.accept(new Vector3f(0.5f, 0.5f, 0.5f));
    }

    /**
     * Configuration form of the renderer, holding only the texture identifier read by MAP_CODEC.
     */
    public record Unbaked(
            Identifier texture
    ) implements SpecialModelRenderer.Unbaked {

        /**
         * Reads and writes one "texture" field as an Identifier. xmap wraps it into an Unbaked
         * when decoding and takes it back out when encoding.
         */
        public static final MapCodec<Unbaked> MAP_CODEC =
                Identifier.CODEC.fieldOf("texture").xmap(Unbaked::new, Unbaked::texture);

        /**
         * Returns the same codec instance used to read this configuration, tying the unbaked form
         * to MAP_CODEC.
         */
        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }

        /**
         * Keeps the namespace and rewrites only the path: "draw:drawing_board" becomes
         * "draw:textures/item/drawing_board.png". The result is placed on the blocks atlas. The
         * baking context is not read.
         */
        @Override
        public SpecialModelRenderer<?> bake(SpecialModelRenderer.BakingContext ctx) {
            Identifier textureLoc =
                    texture.withPath(path -> "textures/item/" + path + ".png");

            Material mat =
                    new Material(TextureAtlas.LOCATION_BLOCKS, textureLoc);

            return new DrawingBoardSpecialRenderer(mat);
        }

    }
}
