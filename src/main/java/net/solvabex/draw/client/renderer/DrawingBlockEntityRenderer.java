/*
 * Draws a block whose six faces can carry painted images, split across the renderer's two phases.
 * extractRenderState first makes sure each face's image has a texture pair registered with
 * DrawingTextureManager. It then copies per-face hashes, face renderers, glow renderers, the level
 * and the block state into the render state. submit reads only that state: it sends the block's
 * own model, picks an outward offset from the camera distance, adds one quad per enabled face and
 * glow layer, and adds a crumbling overlay when break progress is set. Extraction has to fill the
 * state before submit runs, since submit uses those fields without null checks.
 */
package net.solvabex.draw.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvabex.draw.block_entities.DrawingBlockEntity;
import net.solvabex.draw.utils.DrawPacker;
import net.solvabex.draw.utils.DrawingColor;
import net.solvabex.draw.utils.DrawingTextureManager;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Holds no fields of its own. Everything a frame needs is copied into
 * DrawingBlockEntityRendererState, so the renderer itself carries no per-block data.
 */
public class DrawingBlockEntityRenderer implements BlockEntityRenderer<DrawingBlockEntity, DrawingBlockEntityRendererState> {
    /**
     * The provider context is neither stored nor used.
     */
    public DrawingBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public DrawingBlockEntityRendererState createRenderState() {
        // Returns an empty state, which extractRenderState fills before submit reads it.
        return new DrawingBlockEntityRendererState();
    }

    @Override
    public void extractRenderState(DrawingBlockEntity blockEntity, DrawingBlockEntityRendererState renderState, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        // submit reads blockPos, lightCoords and breakProgress from the state, and this method
        // assigns none of them. They are left to the inherited extraction.
        BlockEntityRenderer.super.extractRenderState(blockEntity, renderState, partialTick, cameraPosition, breakProgress);

        // Build the face and glow textures for any drawing not yet registered
        for (Direction dir : Direction.values()) {
            // Loops over all six directions, not only those whose renderer will draw. Each call
            // therefore packs and hashes every face's image.
            DrawingColor[] draw = blockEntity.getDraw(dir);
            // Both ids come from the same hash of the packed image and differ only in their
            // prefix. Identical drawings, on any face or block, therefore map to one shared
            // texture pair.
            String newId = "drawing_" + DrawingTextureManager.hash(DrawPacker.packImage(draw));
            String newGlowId = "drawing_glow_" + DrawingTextureManager.hash(DrawPacker.packImage(draw));

            // extractGlow is called only when neither id is in DrawingTextureManager.textures. A
            // key mapped to a null value counts as absent here, the same as a missing key. If
            // either id is already present, nothing is built for that face.
            if (DrawingTextureManager.textures.getOrDefault(newId, null) == null && DrawingTextureManager.textures.getOrDefault(newGlowId, null) == null) {
                // Passes a 16 by 16 size together with the face's color array and both ids, so
                // extractGlow can register the base and glow textures under those names.
                DrawingTextureManager.extractGlow(16, 16, draw, newId, newGlowId);
            }
        }

        // These hashes come from the block entity's own getHash, not from the ids computed in the
        // loop above.
        renderState.northHash = blockEntity.getHash(Direction.NORTH);
        renderState.southHash = blockEntity.getHash(Direction.SOUTH);
        renderState.eastHash = blockEntity.getHash(Direction.EAST);
        renderState.westHash = blockEntity.getHash(Direction.WEST);
        renderState.upHash = blockEntity.getHash(Direction.UP);
        renderState.downHash = blockEntity.getHash(Direction.DOWN);

        // Each face renderer supplies both the shouldRender flag and the render type that submit
        // uses for that face's quad.
        renderState.northRenderer = blockEntity.getRenderer(Direction.NORTH);
        renderState.southRenderer = blockEntity.getRenderer(Direction.SOUTH);
        renderState.eastRenderer = blockEntity.getRenderer(Direction.EAST);
        renderState.westRenderer = blockEntity.getRenderer(Direction.WEST);
        renderState.upRenderer = blockEntity.getRenderer(Direction.UP);
        renderState.downRenderer = blockEntity.getRenderer(Direction.DOWN);

        // Glow renderers are kept apart from the face renderers. This lets submit emit a second
        // quad per face on top of the base one, gated by its own shouldRender.
        renderState.glowingNorthRenderer = blockEntity.getGlowingRenderer(Direction.NORTH);
        renderState.glowingSouthRenderer = blockEntity.getGlowingRenderer(Direction.SOUTH);
        renderState.glowingEastRenderer = blockEntity.getGlowingRenderer(Direction.EAST);
        renderState.glowingWestRenderer = blockEntity.getGlowingRenderer(Direction.WEST);
        renderState.glowingUpRenderer = blockEntity.getGlowingRenderer(Direction.UP);
        renderState.glowingDownRenderer = blockEntity.getGlowingRenderer(Direction.DOWN);

        // submit calls getBiome on this level directly, so a block entity without a level cannot
        // be drawn by this renderer.
        renderState.level = blockEntity.getLevel();
        // Block state handed to the moving-block submission, so the block's normal model is drawn
        // beneath the offset face quads.
        renderState.state = blockEntity.getState();
    }

    @Override
    public void submit(DrawingBlockEntityRendererState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {

        // Every quad below is built against this pose in 0 to 1 block-local units. The matching
        // popPose at the end restores the stack for the caller.
        poseStack.pushPose();

        // Submits the block's regular model through the moving-block path, using the biome the
        // level reports at this position.
        collector.submitMovingBlock(poseStack, makeRenderableState(state.blockPos, state.state, state.level.getBiome(state.blockPos), state.level));

        // Squared distance from the camera to the block centre, so the thresholds below are
        // squares: 64, 1600, 12100 and 28900 mean 8, 40, 110 and 170 blocks. For a camera 20
        // blocks away the value is 400, which falls in the second band and gives an offset of
        // 0.003125.
        double cameraDistance = camera.pos.distanceToSqr(Vec3.atCenterOf(state.blockPos));
        float zFightOffset;

        // Push the drawn faces further out from the block the farther the camera is, to avoid z-fighting
        if (cameraDistance <= 64.0) {
            // Within 8 blocks the quads sit 0.000125 outside the block surface.
            zFightOffset = 0.000125f;
        }
        else if (cameraDistance <= 1600.0) {
            zFightOffset = 0.003125f;
        }
        else if (cameraDistance <= 12100.0) {
            zFightOffset = 0.03125f;
        }
        else if (cameraDistance <= 28900.0) {
            zFightOffset = 0.0625f;
        }
        else {
            // Beyond 170 blocks the offset reaches 0.125, an eighth of a block. The crumbling
            // overlay later doubles it to 0.25.
            zFightOffset = 0.125f;
        }

        // A face quad is submitted only if its renderer agrees, and it uses that renderer's render
        // type. Faces whose renderer declines add no geometry.
        if (state.northRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.northRenderer.renderType(), (pose, buffer) -> {
                // The north face lies in the plane z = -offset with normal -Z. Corners run (0,1),
                // (1,1), (1,0), (0,0) in x,y, so u falls from 1 at x=0 to 0 at x=1, and v rises
                // from 0 at the top to 1 at the bottom. Color -1 packs to 0xFFFFFFFF, opaque
                // white, so texture colours pass through unchanged.
                buffer.addVertex(pose, 0f, 1f, -zFightOffset).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
                buffer.addVertex(pose, 1f, 1f, -zFightOffset).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
                buffer.addVertex(pose, 1f, 0f, -zFightOffset).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
                buffer.addVertex(pose, 0f, 0f, -zFightOffset).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
            });
        }
        // The east face sits at x = 1 + offset with normal +X. Its top edge walks z from 0 to 1
        // while u falls from 1 to 0, in the same vertex order as north.
        if (state.eastRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.eastRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, 1f + zFightOffset, 1f, 0f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
                buffer.addVertex(pose, 1f + zFightOffset, 1f, 1f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
                buffer.addVertex(pose, 1f + zFightOffset, 0f, 1f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
                buffer.addVertex(pose, 1f + zFightOffset, 0f, 0f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
            });
        }
        // The south face sits at z = 1 + offset with normal +Z. Here x runs from 1 down to 0 along
        // the top edge, and u still falls from 1 to 0.
        if (state.southRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.southRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, 1f, 1f, 1f + zFightOffset).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
                buffer.addVertex(pose, 0f, 1f, 1f + zFightOffset).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
                buffer.addVertex(pose, 0f, 0f, 1f + zFightOffset).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
                buffer.addVertex(pose, 1f, 0f, 1f + zFightOffset).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
            });
        }
        // The west face sits at x = -offset with normal -X, with z running from 1 to 0 across the
        // top edge.
        if (state.westRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.westRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, -zFightOffset, 1f, 1f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
                buffer.addVertex(pose, -zFightOffset, 1f, 0f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
                buffer.addVertex(pose, -zFightOffset, 0f, 0f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
                buffer.addVertex(pose, -zFightOffset, 0f, 1f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
            });
        }
        // The top face sits at y = 1 + offset. Corners go (0,1), (1,1), (1,0), (0,0) in x,z, so v
        // runs from the z=1 edge to the z=0 edge.
        if (state.upRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.upRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, 0f, 1f + zFightOffset, 1f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
                buffer.addVertex(pose, 1f, 1f + zFightOffset, 1f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
                buffer.addVertex(pose, 1f, 1f + zFightOffset, 0f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
                buffer.addVertex(pose, 0f, 1f + zFightOffset, 0f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
            });
        }
        // The bottom face sits at y = -offset with normal -Y. Its corners start at z=0, the
        // reverse of the top face's z order, so v runs from the z=0 edge to the z=1 edge.
        if (state.downRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.downRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, 0f, -zFightOffset, 0f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
                buffer.addVertex(pose, 1f, -zFightOffset, 0f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
                buffer.addVertex(pose, 1f, -zFightOffset, 1f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
                buffer.addVertex(pose, 0f, -zFightOffset, 1f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
            });
        }
        // Each glow quad repeats its base face's corners, offset and UVs exactly and differs only
        // in render type. Each glow texture therefore covers the same area as its face. All glow
        // quads are submitted after the six base quads and share the same light value.
        if (state.glowingNorthRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.glowingNorthRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, 0f, 1f, -zFightOffset).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
                buffer.addVertex(pose, 1f, 1f, -zFightOffset).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
                buffer.addVertex(pose, 1f, 0f, -zFightOffset).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
                buffer.addVertex(pose, 0f, 0f, -zFightOffset).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
            });
        }
        if (state.glowingEastRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.glowingEastRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, 1f + zFightOffset, 1f, 0f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
                buffer.addVertex(pose, 1f + zFightOffset, 1f, 1f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
                buffer.addVertex(pose, 1f + zFightOffset, 0f, 1f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
                buffer.addVertex(pose, 1f + zFightOffset, 0f, 0f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
            });
        }
        if (state.glowingSouthRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.glowingSouthRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, 1f, 1f, 1f + zFightOffset).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
                buffer.addVertex(pose, 0f, 1f, 1f + zFightOffset).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
                buffer.addVertex(pose, 0f, 0f, 1f + zFightOffset).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
                buffer.addVertex(pose, 1f, 0f, 1f + zFightOffset).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
            });
        }
        if (state.glowingWestRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.glowingWestRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, -zFightOffset, 1f, 1f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
                buffer.addVertex(pose, -zFightOffset, 1f, 0f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
                buffer.addVertex(pose, -zFightOffset, 0f, 0f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
                buffer.addVertex(pose, -zFightOffset, 0f, 1f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
            });
        }
        if (state.glowingUpRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.glowingUpRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, 0f, 1f + zFightOffset, 1f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
                buffer.addVertex(pose, 1f, 1f + zFightOffset, 1f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
                buffer.addVertex(pose, 1f, 1f + zFightOffset, 0f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
                buffer.addVertex(pose, 0f, 1f + zFightOffset, 0f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
            });
        }
        if (state.glowingDownRenderer.shouldRender()) {
            collector.submitCustomGeometry(poseStack, state.glowingDownRenderer.renderType(), (pose, buffer) -> {
                buffer.addVertex(pose, 0f, -zFightOffset, 0f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
                buffer.addVertex(pose, 1f, -zFightOffset, 0f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
                buffer.addVertex(pose, 1f, -zFightOffset, 1f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
                buffer.addVertex(pose, 0f, -zFightOffset, 1f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
            });
        }
        // When breakProgress is set, its progress() value picks the vanilla destroy-stage texture.
        // For example, progress 3 gives minecraft:textures/block/destroy_stage_3.png.
        if (state.breakProgress != null) {
            RenderType type = RenderTypes.crumbling(Identifier.fromNamespaceAndPath("minecraft", "textures/block/destroy_stage_" + state.breakProgress.progress() + ".png"));

            // The crumbling overlay sits at twice the face offset, so it lies outside both the
            // base and glow quads; at 20 blocks that is 0.00625 beyond the surface. It is drawn on
            // all six sides without consulting any face renderer, so cracks also appear over faces
            // whose renderer declined.
            collector.submitCustomGeometry(poseStack, type, (pose, buffer) -> {
                buffer.addVertex(pose, 0f, 1f, -zFightOffset * 2f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
                buffer.addVertex(pose, 1f, 1f, -zFightOffset * 2f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
                buffer.addVertex(pose, 1f, 0f, -zFightOffset * 2f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
                buffer.addVertex(pose, 0f, 0f, -zFightOffset * 2f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, -1);
            });
            // Same corner and UV layout as the face quads above, with one submission per side, all
            // sharing the single crumbling render type built above.
            collector.submitCustomGeometry(poseStack, type, (pose, buffer) -> {
                buffer.addVertex(pose, 1f + zFightOffset * 2f, 1f, 0f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
                buffer.addVertex(pose, 1f + zFightOffset * 2f, 1f, 1f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
                buffer.addVertex(pose, 1f + zFightOffset * 2f, 0f, 1f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
                buffer.addVertex(pose, 1f + zFightOffset * 2f, 0f, 0f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(1, 0, 0);
            });
            collector.submitCustomGeometry(poseStack, type, (pose, buffer) -> {
                buffer.addVertex(pose, 1f, 1f, 1f + zFightOffset * 2f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
                buffer.addVertex(pose, 0f, 1f, 1f + zFightOffset * 2f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
                buffer.addVertex(pose, 0f, 0f, 1f + zFightOffset * 2f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
                buffer.addVertex(pose, 1f, 0f, 1f + zFightOffset * 2f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 0, 1);
            });
            collector.submitCustomGeometry(poseStack, type, (pose, buffer) -> {
                buffer.addVertex(pose, -zFightOffset * 2f, 1f, 1f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
                buffer.addVertex(pose, -zFightOffset * 2f, 1f, 0f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
                buffer.addVertex(pose, -zFightOffset * 2f, 0f, 0f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
                buffer.addVertex(pose, -zFightOffset * 2f, 0f, 1f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(-1, 0, 0);
            });
            collector.submitCustomGeometry(poseStack, type, (pose, buffer) -> {
                buffer.addVertex(pose, 0f, 1f + zFightOffset * 2f, 1f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
                buffer.addVertex(pose, 1f, 1f + zFightOffset * 2f, 1f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
                buffer.addVertex(pose, 1f, 1f + zFightOffset * 2f, 0f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
                buffer.addVertex(pose, 0f, 1f + zFightOffset * 2f, 0f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, 1, 0);
            });
            collector.submitCustomGeometry(poseStack, type, (pose, buffer) -> {
                buffer.addVertex(pose, 0f, -zFightOffset * 2f, 0f).setColor(-1).setUv(1, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
                buffer.addVertex(pose, 1f, -zFightOffset * 2f, 0f).setColor(-1).setUv(0, 0).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
                buffer.addVertex(pose, 1f, -zFightOffset * 2f, 1f).setColor(-1).setUv(0, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
                buffer.addVertex(pose, 0f, -zFightOffset * 2f, 1f).setColor(-1).setUv(1, 1).setLight(state.lightCoords).setOverlay(OverlayTexture.NO_OVERLAY).setNormal(0, -1, 0);
            });
        }
        // Matches the pushPose above. Without it the caller's pose stack would be left one level
        // deeper.
        poseStack.popPose();
    }

    /**
     * Fills a fresh MovingBlockRenderState, using the block's own position both as the random seed
     * position and as the block position. Any position-seeded model choice therefore uses this
     * block's position.
     */
    private static MovingBlockRenderState makeRenderableState(BlockPos pos, BlockState blockState, Holder<Biome> biome, Level level) {
        MovingBlockRenderState movingBlockRenderState = new MovingBlockRenderState();
        movingBlockRenderState.randomSeedPos = pos;
        movingBlockRenderState.blockPos = pos;
        movingBlockRenderState.blockState = blockState;
        movingBlockRenderState.biome = biome;
        movingBlockRenderState.level = level;
        return movingBlockRenderState;
    }

    @Override
    public boolean shouldRender(DrawingBlockEntity blockEntity, Vec3 cameraPos) {
        // Returns true for every block entity and camera position, so this method never skips a
        // drawing block.
        return true;
    }
}
