/*
 * Draws a canvas block entity as a textured unit quad on its facing side. extractRenderState runs
 * first: it builds the plain and glow textures for the entity's hash if neither is cached yet, and
 * it copies the render types into the state. submit then works only from that state and the
 * camera, orienting the quad by the block's FACING and pushing it outward by a distance-based
 * offset. Each of the two layers is drawn only when its own shouldRender flag is set, and
 * shouldRender skips canvases 256 or more blocks from the camera.
 */
package net.solvabex.draw.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvabex.draw.block_entities.DrawingCanvasBlockEntity;
import net.solvabex.draw.blocks.DrawingCanvasBlock;
import net.solvabex.draw.utils.DrawingTextureManager;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class DrawingCanvasBlockEntityRenderer implements BlockEntityRenderer<DrawingCanvasBlockEntity, DrawingCanvasBlockEntityRendererState> {

    public DrawingCanvasBlockEntityRenderer(BlockEntityRendererProvider.Context context) {

    }

    @Override
    public DrawingCanvasBlockEntityRendererState createRenderState() {
        return new DrawingCanvasBlockEntityRendererState();
    }

    @Override
    public void extractRenderState(DrawingCanvasBlockEntity blockEntity, DrawingCanvasBlockEntityRendererState state, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        // The default implementation is what fills blockPos, blockState and lightCoords, which
        // submit reads; this method never sets them itself.
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTick, cameraPosition, breakProgress);

        // Textures are built only when both keys are missing, so if either one is cached nothing
        // is rebuilt. Both keys embed the hash, so a different hash gives new keys and a fresh 16
        // by 16 build from the draw data.
        if(DrawingTextureManager.textures.getOrDefault("drawing_" + blockEntity.getHash(), null) == null
                && DrawingTextureManager.textures.getOrDefault("drawing_glow_" + blockEntity.getHash(), null) == null)
            DrawingTextureManager.extractGlow(16, 16, blockEntity.getDraw(), "drawing_" + blockEntity.getHash(), "drawing_glow_" + blockEntity.getHash());

        // Both values are copied as returned, and submit calls shouldRender() on each, so they
        // must be non-null.
        state.renderType = blockEntity.getRenderTypeShouldRender();
        state.glowingRenderType = blockEntity.getGlowingRenderTypeShouldRender();
        state.drawHash = blockEntity.getHash();
    }

    /**
     * Reads only the render state and camera, so anything needed from the block entity has to be
     * copied in during extractRenderState.
     */
    @Override
    public void submit(DrawingCanvasBlockEntityRendererState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {

        // Every transform below is undone by the popPose at the end, leaving the stack as the
        // caller passed it.
        poseStack.pushPose();

        // Together with the X flip below, this maps local (x, y, z) to (x, 1 - y, 1 - z) for a
        // NORTH canvas. The quad therefore spans the whole block in x and y, at z = 0.937375 for
        // the smallest offset.
        poseStack.translate(0, 1, 1);

        // getValue throws if the state has no FACING property, so this relies on the block being a
        // canvas.
        Direction facing = state.blockState.getValue(DrawingCanvasBlock.FACING);

        // Pose operations apply to vertices right to left, so the quad is flipped first, then
        // oriented for its facing, then translated; swapping these lines moves the quad.
        applyCorrectTransforms(facing, poseStack);

        poseStack.mulPose(Axis.XP.rotationDegrees(180));

        // A squared distance is compared against squared thresholds, so no square root is needed.
        double distanceSqr = cameraRenderState.pos.distanceToSqr(Vec3.atCenterOf(state.blockPos));

        // push the face further out the farther away the camera is, to avoid z-fighting
        float faceOffset;

        // The thresholds are the squares of 8, 40, 110 and 170 blocks. For example, a camera 50
        // blocks away gives 2500, which exceeds 1600 but not 12100, so the offset is 0.03125.
        if(distanceSqr <= 64) faceOffset = 0.000125f;
        else if(distanceSqr <= 1600) faceOffset = 0.003125f;
        else if(distanceSqr <= 12100) faceOffset = 0.03125f;
        else if(distanceSqr <= 28900) faceOffset = 0.0625f;
        else faceOffset = 0.125f;

        // The plain and glowing layers are submitted independently with the same geometry, so
        // either, both or neither may appear.
        if(state.renderType.shouldRender()) {
            submitNodeCollector.submitCustomGeometry(poseStack, state.renderType.renderType(), (pose, vertexConsumer) -> {
                // u runs from 1 at x = 0 to 0 at x = 1, mirroring the texture across the quad's x
                // axis. setColor(-1) is opaque white, so the texture colours pass through
                // unchanged, and all four vertices share one depth.
                vertexConsumer.addVertex(pose, 0, 0, 0.0625f + faceOffset)
                        .setColor(-1)
                        .setUv(1, 0)
                        .setLight(state.lightCoords)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setNormal(0, 0, -1);
                vertexConsumer.addVertex(pose, 1, 0, 0.0625f + faceOffset)
                        .setColor(-1)
                        .setUv(0, 0)
                        .setLight(state.lightCoords)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setNormal(0, 0, -1);
                vertexConsumer.addVertex(pose, 1, 1, 0.0625f + faceOffset)
                        .setColor(-1)
                        .setUv(0, 1)
                        .setLight(state.lightCoords)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setNormal(0, 0, -1);
                vertexConsumer.addVertex(pose, 0, 1, 0.0625f + faceOffset)
                        .setColor(-1)
                        .setUv(1, 1)
                        .setLight(state.lightCoords)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setNormal(0, 0, -1);
            });
        }

        // Every vertex attribute matches the plain layer, including lightCoords, so any visible
        // difference between the layers comes from the render type alone.
        if(state.glowingRenderType.shouldRender()) {
            submitNodeCollector.submitCustomGeometry(poseStack, state.glowingRenderType.renderType(), (pose, vertexConsumer) -> {
                vertexConsumer.addVertex(pose, 0, 0, 0.0625f + faceOffset)
                        .setColor(-1)
                        .setUv(1, 0)
                        .setLight(state.lightCoords)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setNormal(0, 0, -1);
                vertexConsumer.addVertex(pose, 1, 0, 0.0625f + faceOffset)
                        .setColor(-1)
                        .setUv(0, 0)
                        .setLight(state.lightCoords)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setNormal(0, 0, -1);
                vertexConsumer.addVertex(pose, 1, 1, 0.0625f + faceOffset)
                        .setColor(-1)
                        .setUv(0, 1)
                        .setLight(state.lightCoords)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setNormal(0, 0, -1);
                vertexConsumer.addVertex(pose, 0, 1, 0.0625f + faceOffset)
                        .setColor(-1)
                        .setUv(1, 1)
                        .setLight(state.lightCoords)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setNormal(0, 0, -1);
            });
        }

        poseStack.popPose();

    }

    /**
     * Reorients the NORTH frame for the other facings, using a rotation plus a whole-block
     * translate that keeps the quad inside the block's cell. For example, SOUTH ends with local
     * (x, y, z) at (1 - x, 1 - y, z), placing the quad near z = 0.0625. All six directions have a
     * case.
     */
    private static void applyCorrectTransforms(Direction facing, PoseStack poseStack) {
        switch (facing) {
            case NORTH -> {
            }
            case SOUTH -> {
                poseStack.mulPose(Axis.YN.rotationDegrees(180));
                poseStack.translate(-1, 0, 1);
            }
            case UP -> {
                poseStack.mulPose(Axis.XP.rotationDegrees(90));
                poseStack.translate(0, 0, 1);
            }
            case DOWN -> {
                poseStack.mulPose(Axis.XN.rotationDegrees(90));
                poseStack.translate(0, 1, 0);
            }
            case EAST -> {
                poseStack.mulPose(Axis.YN.rotationDegrees(90));
                poseStack.translate(-1, 0, 0);
            }
            case WEST -> {
                poseStack.mulPose(Axis.YP.rotationDegrees(90));
                poseStack.translate(0, 0, 1);
            }
        }
    }

    @Override
    public boolean shouldRender(DrawingCanvasBlockEntity blockEntity, Vec3 cameraPos) {
        // 65536 is 256 squared, so canvases whose centre is 256 blocks or more from the camera are
        // not rendered at all.
        return blockEntity.getBlockPos().distToCenterSqr(cameraPos) < 65536;
    }
}
