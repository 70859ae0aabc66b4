// Stand-in for Minecraft's ItemInHandLayer: draws each hand's item in third person, after the mod's HEAD injections.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import standin.Loader;
import standin.Session;

public class ItemInHandLayer<S extends ArmedEntityRenderState> {
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S renderState) {
        submitArmWithItem(renderState, renderState.rightHandItem, renderState.rightHandItemStack, HumanoidArm.RIGHT, poseStack, collector, lightCoords);
        submitArmWithItem(renderState, renderState.leftHandItem, renderState.leftHandItemStack, HumanoidArm.LEFT, poseStack, collector, lightCoords);
    }

    protected void submitArmWithItem(S renderState, ItemStackRenderState itemState, ItemStack item, HumanoidArm arm, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords) {
        Loader.load().injectHead(ItemInHandLayer.class, "submitArmWithItem", renderState, itemState, item, arm, poseStack, collector, lightCoords);
        if (item.isEmpty()) return;
        // No arm or hand transform is applied before drawing, unlike the game, which moves the
        // pose to the hand first.
        poseStack.pushPose();
        Session.current().renderItem(item, arm == HumanoidArm.LEFT ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, poseStack, collector);
        poseStack.popPose();
    }
}
