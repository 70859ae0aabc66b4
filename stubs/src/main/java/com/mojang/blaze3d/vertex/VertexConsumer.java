// Stand-in for blaze3d's VertexConsumer: takes vertices and their attributes.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setLight(int packedLight);

    VertexConsumer setOverlay(int packedOverlay);

    VertexConsumer setNormal(float x, float y, float z);
}
