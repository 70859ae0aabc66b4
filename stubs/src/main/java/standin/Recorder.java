// Stand-in for the renderer (host side): records each submission with its render type and its vertices as transformed by the PoseStack.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Vector2f;
import org.joml.Vector3f;

/**
 * Colour, light, overlay and normal are dropped, and a moving block is kept as its state with no
 * vertices, where the game's renderer would draw all of them.
 */
public class Recorder implements SubmitNodeCollector {
    public final List<Submission> submissions = new ArrayList<>();

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        Submission submission = new Submission(renderType, null, new ArrayList<>(), new ArrayList<>());
        renderer.render(poseStack.last(), new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                submission.vertices.add(pose.pose().transformPosition(new Vector3f(x, y, z)));
                return this;
            }

            @Override
            public VertexConsumer setColor(int argb) {
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                submission.uvs.add(new Vector2f(u, v));
                return this;
            }

            @Override
            public VertexConsumer setLight(int packedLight) {
                return this;
            }

            @Override
            public VertexConsumer setOverlay(int packedOverlay) {
                return this;
            }

            @Override
            public VertexConsumer setNormal(float x, float y, float z) {
                return this;
            }
        });
        submissions.add(submission);
    }

    @Override
    public void submitMovingBlock(PoseStack poseStack, MovingBlockRenderState state) {
        submissions.add(new Submission(null, state, List.of(), List.of()));
    }

    public record Submission(RenderType renderType, MovingBlockRenderState block, List<Vector3f> vertices, List<Vector2f> uvs) {
    }
}
