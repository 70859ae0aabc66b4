/*
 * Handles the mod's client packets on the server, acting each time on the sending player taken
 * from the payload context. Item packets write data components onto the drawing board or stamp the
 * player holds. Block packets first check reach and the block entity type, then replace that block
 * entity's image with unpacked bytes from the payload.
 */
package net.solvabex.draw.events;

import java.util.Arrays;
import java.util.List;

import net.solvabex.draw.Draw;
import net.solvabex.draw.block_entities.DrawingBlockEntity;
import net.solvabex.draw.block_entities.DrawingCanvasBlockEntity;
import net.solvabex.draw.common.DrawCommon;
import net.solvabex.draw.compounds.ByteArrayCompound;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.packets.CarveStampC2SPayload;
import net.solvabex.draw.packets.DamageDrawEquipmentC2SPayload;
import net.solvabex.draw.packets.DrawingBlockDrawUpdateC2SPayload;
import net.solvabex.draw.packets.DrawingBoardDrawUpdateC2SPayload;
import net.solvabex.draw.packets.DrawingCanvasMultiDrawUpdateC2SPayload;
import net.solvabex.draw.packets.SetShowDrawingBoardC2SPayload;
import net.solvabex.draw.packets.ToggleShowDrawingBoardC2SPayload;
import net.solvabex.draw.utils.DrawPacker;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * These handlers are reached as method references from CommonEvents' payload registration, not as
 * event listeners of this class.
 */
@EventBusSubscriber(modid = "draw", value = Dist.DEDICATED_SERVER)
public class ServerEvents {

    static void handleDamageDrawEquipmentPayload(DamageDrawEquipmentC2SPayload damageDrawEquipmentC2SPayload, IPayloadContext iPayloadContext) {
        // enqueueWork runs DrawCommon.damageCrayons on the main thread, passing the payload's
        // crayon and eraser damages along with the sender.
        iPayloadContext.enqueueWork(() -> DrawCommon.damageCrayons(damageDrawEquipmentC2SPayload.damages(), damageDrawEquipmentC2SPayload.eraserDamages(), iPayloadContext.player()));
    }

    public static void handleCarveStampPayload(CarveStampC2SPayload carveStampC2SPayload, IPayloadContext iPayloadContext) {
        iPayloadContext.enqueueWork(() -> {
            // This overwrites any shape already stored on the stack in the hand the payload names.
            iPayloadContext.player().getItemInHand(carveStampC2SPayload.hand()).set(ModDataComponent.STAMP_SHAPE_DATA, carveStampC2SPayload.carve());
        });
    }

    public static void handleToggleShowDrawingBoardPayload(ToggleShowDrawingBoardC2SPayload toggleShowDrawingBoardC2SPayload, IPayloadContext iPayloadContext) {
        Player plr =iPayloadContext.player();
        ItemStack mainItem = plr.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack offItem = plr.getItemInHand(InteractionHand.OFF_HAND);

        boolean mainBool = false, offBool = false;

        if (mainItem.is(ModItems.DRAWING_BOARD)) {
            // A board without the DRAWING_BOARD_SHOW component counts as hidden.
            mainBool = mainItem.has(ModDataComponent.DRAWING_BOARD_SHOW) ? mainItem.get(ModDataComponent.DRAWING_BOARD_SHOW) : false;
        }

        if (offItem.is(ModItems.DRAWING_BOARD)) {
            offBool = offItem.has(ModDataComponent.DRAWING_BOARD_SHOW) ? offItem.get(ModDataComponent.DRAWING_BOARD_SHOW) : false;
        }

        // With boards in both hands, a press first shows whichever board is hidden, and hides both
        // only once both are shown. From main shown and off hidden, one press shows off and the
        // next hides both. From both hidden, one press shows both.
        if (mainItem.is(ModItems.DRAWING_BOARD) && offItem.is(ModItems.DRAWING_BOARD)) {
            if (!mainBool && !offBool) {
                mainItem.set(ModDataComponent.DRAWING_BOARD_SHOW, true);
                offItem.set(ModDataComponent.DRAWING_BOARD_SHOW, true);
            } else if (!mainBool) {
                mainItem.set(ModDataComponent.DRAWING_BOARD_SHOW, true);
            } else if (!offBool) {
                offItem.set(ModDataComponent.DRAWING_BOARD_SHOW, true);
            } else {
                mainItem.set(ModDataComponent.DRAWING_BOARD_SHOW, false);
                offItem.set(ModDataComponent.DRAWING_BOARD_SHOW, false);
            }
        } else if (mainItem.is(ModItems.DRAWING_BOARD)) {
            // With a board in only one hand, that board's flag simply flips.
            mainItem.set(ModDataComponent.DRAWING_BOARD_SHOW, !mainBool);
        } else if (offItem.is(ModItems.DRAWING_BOARD)){
            offItem.set(ModDataComponent.DRAWING_BOARD_SHOW, !offBool);
        } else {
            // When neither hand holds a board, nothing changes and only a warning is logged.
            Draw.LOGGER.warn("Received a ToggleShowDrawingBoard packet from " + plr.getGameProfile().name() + ", but he/she doesn't have drawing board in any hand!");
        }
    }

    public static void handleDrawingBoardDrawUpdatePayload(DrawingBoardDrawUpdateC2SPayload drawingBoardDrawUpdateC2SPayload, IPayloadContext iPayloadContext) {
        Player plr =iPayloadContext.player();
        ItemStack mainItem = plr.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack offItem = plr.getItemInHand(InteractionHand.OFF_HAND);

        // The main hand wins: with boards in both hands, only the main-hand board receives the
        // drawing. Its DRAWING_DATA is replaced wholesale by the payload bytes.
        if(mainItem.is(ModItems.DRAWING_BOARD)) {
            mainItem.set(ModDataComponent.DRAWING_DATA, new ByteArrayCompound(drawingBoardDrawUpdateC2SPayload.drawing()));
        } else if (offItem.is(ModItems.DRAWING_BOARD)) {
            offItem.set(ModDataComponent.DRAWING_DATA, new ByteArrayCompound(drawingBoardDrawUpdateC2SPayload.drawing()));
        } else {
            Draw.LOGGER.warn("Received an invalid DrawUpdatePayload packet from " + plr.getGameProfile().name() + "!");
        }
    }

    public static void handleSetShowDrawingBoardPayload(SetShowDrawingBoardC2SPayload setShowDrawingBoardC2SPayload, IPayloadContext iPayloadContext) {
        Player plr = iPayloadContext.player();
        ItemStack mainItem = plr.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack offItem = plr.getItemInHand(InteractionHand.OFF_HAND);

        // Unlike the toggle, the two hands are set independently. showMain applies only when the
        // main hand holds a board and showOff only for the off hand, so a value for an empty or
        // non-board hand is dropped.
        if (mainItem.is(ModItems.DRAWING_BOARD)) {
            mainItem.set(ModDataComponent.DRAWING_BOARD_SHOW, setShowDrawingBoardC2SPayload.showMain());
        }
        if (offItem.is(ModItems.DRAWING_BOARD)) {
            offItem.set(ModDataComponent.DRAWING_BOARD_SHOW, setShowDrawingBoardC2SPayload.showOff());
        }


    }

    public static void handleMultiDrawUpdatePayload(DrawingCanvasMultiDrawUpdateC2SPayload drawingCanvasMultiDrawUpdateC2SPayload, IPayloadContext iPayloadContext) {
        // Only the tiles of the canvas the player used, and only while it is within reach
        Player plr = iPayloadContext.player();
        // The 4.0 reach check is made against the payload's anchor pos only. The tiles themselves
        // are then limited to the structure resolved from that pos.
        if (!plr.canInteractWithBlock(drawingCanvasMultiDrawUpdateC2SPayload.pos(), 4.0) || !(plr.level().getBlockEntity(drawingCanvasMultiDrawUpdateC2SPayload.pos()) instanceof DrawingCanvasBlockEntity)) return;
        // Arrays.asList wraps the resolved position array so each update can be matched with
        // contains, a linear scan per update.
        List<BlockPos> canvas = Arrays.asList(DrawCommon.resolveDrawingCanvasStructure(drawingCanvasMultiDrawUpdateC2SPayload.pos(), plr.level()).poses());
        for (DrawingCanvasMultiDrawUpdateC2SPayload.DrawingUpdate update : drawingCanvasMultiDrawUpdateC2SPayload.drawings()) {
            // An update whose position lies outside the structure, or whose block entity is not a
            // canvas, is skipped silently while the rest still apply. Each accepted tile's packed
            // bytes are unpacked before setDraw.
            if (canvas.contains(update.pos()) && plr.level().getBlockEntity(update.pos()) instanceof DrawingCanvasBlockEntity entity) {
                entity.setDraw(DrawPacker.unpackImage(update.draw()));
            }
        }
    }

    public static void handleDrawingBlockDrawUpdatePayload(DrawingBlockDrawUpdateC2SPayload drawingBlockDrawUpdateC2SPayload, IPayloadContext iPayloadContext) {
        Player plr = iPayloadContext.player();
        // The update is applied only within 4.0 of the block and only when a DrawingBlockEntity is
        // there, with the payload's dir passed on to setDraw. Otherwise the packet is ignored
        // without logging.
        if (plr.canInteractWithBlock(drawingBlockDrawUpdateC2SPayload.pos(), 4.0) && plr.level().getBlockEntity(drawingBlockDrawUpdateC2SPayload.pos()) instanceof DrawingBlockEntity entity) {
            entity.setDraw(DrawPacker.unpackImage(drawingBlockDrawUpdateC2SPayload.drawing()), drawingBlockDrawUpdateC2SPayload.dir());
        }
    }

}
