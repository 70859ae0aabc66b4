/*
 * Injected at the head of the held-item layer's arm submit, this stores the entity's main-hand and
 * off-hand stacks in DrawingBoardRenderContext before that method runs. Any drawing-board
 * rendering that reads the context can then see both hands, not just the arm being submitted. Each
 * call overwrites the stored pair.
 */
package net.solvabex.draw.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvabex.draw.client.renderer.DrawingBoardRenderContext;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

//Get both items in hand (main and off) for the drawing board render context
@Mixin(ItemInHandLayer.class)
public class ItemInHandLayerMixin {
    @Inject(method = "submitArmWithItem", at = @At("HEAD"))
    public <S extends ArmedEntityRenderState> void submitArmWithItemItemsCollector(S renderState, ItemStackRenderState itemStackRenderState, ItemStack item, HumanoidArm arm, PoseStack poseStack, SubmitNodeCollector nodeCollector, int lightLayers, CallbackInfo ci){
        // The render state keeps stacks by side, so the main arm decides the mapping. For a
        // left-handed entity the main-hand stack is leftHandItemStack and the off-hand stack is
        // rightHandItemStack.
        if(renderState.mainArm == HumanoidArm.RIGHT) {
            DrawingBoardRenderContext.setMain(renderState.rightHandItemStack);
            DrawingBoardRenderContext.setOff(renderState.leftHandItemStack);
        }else{
            DrawingBoardRenderContext.setMain(renderState.leftHandItemStack);
            DrawingBoardRenderContext.setOff(renderState.rightHandItemStack);
        }
    }
}
