/*
 * Picks the arm pose for an entity holding a stack. When either hand holds a drawing board and the
 * stack's show flag is true, the show pose from DrawClient is used; otherwise it returns null and
 * leaves the pose to default handling.
 */
package net.solvabex.draw.items.client_extensions;

import net.solvabex.draw.client.DrawClient;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItems;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jspecify.annotations.Nullable;

public class DrawingBoardClientItemExtension implements IClientItemExtensions {
    @Override
    public HumanoidModel.@Nullable ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
        // Both hands are checked, whichever hand is being posed. has() runs before get() so a
        // missing Boolean component is never unboxed.
        if ((entityLiving.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.DRAWING_BOARD.get()) ||
                entityLiving.getItemInHand(InteractionHand.OFF_HAND).is(ModItems.DRAWING_BOARD.get()))
                && itemStack.has(ModDataComponent.DRAWING_BOARD_SHOW.get()) && itemStack.get(ModDataComponent.DRAWING_BOARD_SHOW.get())){
            return DrawClient.DRAWING_BOARD_SHOW_POSE;
        }
        return null;
    }
}
