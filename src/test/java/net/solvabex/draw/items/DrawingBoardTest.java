/*
 * Covers the drawing board item. Using it opens a draw screen; clicks paint red pixels, and
 * closing stores the packed drawing on the server stack, syncs it to the client and renders it
 * through a texture named by its hash. Sneak-use toggles the board's shown flag and arm pose, for
 * one board or one in each hand. A toggle payload with no board held logs a warning and changes
 * nothing, and rendering held boards switches to a two-board pose when both are shown. Each test
 * starts a fresh session with the board in slot 0 and a red crayon in slot 1.
 */
package net.solvabex.draw.items;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.solvabex.draw.client.DrawClient;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.packets.SetShowDrawingBoardC2SPayload;
import net.solvabex.draw.packets.ToggleShowDrawingBoardC2SPayload;
import net.solvabex.draw.screen.DrawingBoardDrawScreen;
import net.solvabex.draw.utils.DrawPacker;
import net.solvabex.draw.utils.DrawingColor;
import net.solvabex.draw.utils.DrawingTextureManager;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Recorder;
import standin.Session;

// Jobs 3 (draw on the board) and 4 (show or hide it)
class DrawingBoardTest {
    Session session;

    @BeforeEach
    void start() {
        session = Session.start();
        session.give(0, new ItemStack(ModItems.DRAWING_BOARD));
        session.give(1, new ItemStack(ModItems.getCrayons().get(DrawingColor.RED)));
    }

    ItemStack serverHand(InteractionHand hand) {
        return session.serverPlayer.getItemInHand(hand);
    }

    /**
     * Boxed so that a stack that has never been toggled reads as null rather than false.
     */
    Boolean shown(InteractionHand hand) {
        return serverHand(hand).get(ModDataComponent.DRAWING_BOARD_SHOW);
    }

    void toggle() {
        // Sneak is held only for this one use, so the plain useItem calls in other tests are not
        // toggles.
        session.sneak(true);
        session.useItem(InteractionHand.MAIN_HAND);
        session.sneak(false);
    }

    @Test
    void drawingOnTheBoardStoresAndRendersTheDrawing() {
        session.tick();
        // Marking the board as shown, then syncing, lets the use below show that opening the
        // screen hides it.
        serverHand(InteractionHand.MAIN_HAND).set(ModDataComponent.DRAWING_BOARD_SHOW, true);
        session.sync();
        session.useItem(InteractionHand.MAIN_HAND);
        // Opening the screen first sends a payload that sets both shown values to false.
        assertEquals(new SetShowDrawingBoardC2SPayload(false, false), session.delivered.getFirst());
        assertEquals(false, shown(InteractionHand.MAIN_HAND));
        DrawingBoardDrawScreen screen = assertInstanceOf(DrawingBoardDrawScreen.class, session.screen());
        assertTrue(Arrays.stream(screen.draw).allMatch(color -> color == DrawingColor.NONE));

        // The board grid is 8 GUI pixels a pixel starting at (176,71), and +4 lands inside a cell,
        // here pixel (0,0).
        session.click(176 + 4, 71 + 4);
        // This click lands on pixel (7,9), stored at index 7 + 9 * 16 = 151.
        session.click(176 + 8 * 7 + 4, 71 + 8 * 9 + 4);
        session.closeScreen();
        DrawingColor[] expected = new DrawingColor[256];
        Arrays.fill(expected, DrawingColor.NONE);
        expected[0] = DrawingColor.RED;
        expected[7 + 9 * 16] = DrawingColor.RED;
        byte[] data = serverHand(InteractionHand.MAIN_HAND).get(ModDataComponent.DRAWING_DATA).array();
        assertArrayEquals(expected, DrawPacker.unpackImage(data));
        // Closing the screen shows the board again after the drawing is saved.
        assertEquals(true, shown(InteractionHand.MAIN_HAND));
        ItemStack client = session.player.getItemInHand(InteractionHand.MAIN_HAND);
        // The client stack must carry the same packed bytes as the server stack.
        assertArrayEquals(data, client.get(ModDataComponent.DRAWING_DATA).array());

        List<Recorder.Submission> submissions = session.renderItem(client, ItemDisplayContext.GUI);
        Identifier texture = Identifier.fromNamespaceAndPath("draw", "drawing_" + DrawingTextureManager.hash(data));
        assertEquals(texture, submissions.getFirst().renderType().texture());
        // The third submission is the board's 3D model texture, drawn after the picture.
        assertEquals(Identifier.fromNamespaceAndPath("draw", "textures/item/drawing_board_3d.png"), submissions.get(2).renderType().texture());
        // Unpainted pixels read as 0 in the texture, so a pixel is nonzero only where the drawing
        // is red.
        for (int i = 0; i < 256; i++) assertEquals(expected[i] == DrawingColor.RED, session.texture(texture).getPixel(i % 16, i / 16) != 0);
    }

    @Test
    void sneakUseShowsAndHidesTheBoardWithItsArmPose() {
        assertNull(session.armPose(InteractionHand.MAIN_HAND));
        assertNull(shown(InteractionHand.MAIN_HAND));
        toggle(); // a fresh board is hidden, so its first sneak-use shows it
        assertEquals(true, shown(InteractionHand.MAIN_HAND));
        assertEquals(DrawClient.DRAWING_BOARD_SHOW_POSE, session.armPose(InteractionHand.MAIN_HAND));
        // A sneak-use toggles the board without opening the draw screen.
        assertNull(session.screen());
        toggle();
        assertEquals(false, shown(InteractionHand.MAIN_HAND));
        assertNull(session.armPose(InteractionHand.MAIN_HAND));

        // The enum extension file must declare exactly these two entries, in this order.
        List<String> declared = session.loader.readJson("META-INF/enumextensions.json").getAsJsonArray("entries").asList().stream()
                .map(entry -> entry.getAsJsonObject().get("name")).map(JsonElement::getAsString).toList();
        assertEquals(List.of(DrawingBoard.DRAW_SHOW_DRAWING_BOARD.name(), DrawClient.DRAWING_BOARD_SHOW_POSE.name()), declared);
        assertEquals(ItemUseAnimation.DRAW_SHOW_DRAWING_BOARD, DrawingBoard.DRAW_SHOW_DRAWING_BOARD);
        assertEquals(HumanoidModel.ArmPose.DRAW_SHOW_DRAWING_BOARD_POSE, DrawClient.DRAWING_BOARD_SHOW_POSE);
    }

    @Test
    void toggleWithABoardInEachHandShowsTheHiddenOnesFirst() {
        // Slot 40 is the off hand, so the player now holds a board in each hand.
        session.give(40, new ItemStack(ModItems.DRAWING_BOARD));
        serverHand(InteractionHand.MAIN_HAND).set(ModDataComponent.DRAWING_BOARD_SHOW, true);
        serverHand(InteractionHand.OFF_HAND).set(ModDataComponent.DRAWING_BOARD_SHOW, false);
        // With one shown and one hidden, the toggle shows both, and later toggles flip them
        // together.
        toggle();
        assertEquals(true, shown(InteractionHand.MAIN_HAND));
        assertEquals(true, shown(InteractionHand.OFF_HAND));
        toggle();
        assertEquals(false, shown(InteractionHand.MAIN_HAND));
        assertEquals(false, shown(InteractionHand.OFF_HAND));
        toggle();
        assertEquals(true, shown(InteractionHand.MAIN_HAND));
        assertEquals(true, shown(InteractionHand.OFF_HAND));
    }

    @Test
    void toggleWithNoBoardInHandChangesNothingAndWarns() {
        // Moving the board to slot 5 leaves both hands empty before the toggle payload is sent.
        session.give(5, session.serverPlayer.getInventory().getItem(0));
        session.give(0, ItemStack.EMPTY);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is captured with autoflush, and the finally block restores it even if sending
        // throws.
        System.setErr(new PrintStream(log, true));
        try {
            session.sendToServer(new ToggleShowDrawingBoardC2SPayload());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("doesn't have drawing board in any hand"), log.toString());
        // The board in slot 5 never gains a shown value.
        assertNull(session.serverPlayer.getInventory().getItem(5).get(ModDataComponent.DRAWING_BOARD_SHOW));
    }

    @Test
    void heldBoardsRenderTheTwoBoardPoseOnlyWhenBothAreShown() {
        session.give(40, new ItemStack(ModItems.DRAWING_BOARD));
        serverHand(InteractionHand.MAIN_HAND).set(ModDataComponent.DRAWING_BOARD_SHOW, true);
        serverHand(InteractionHand.OFF_HAND).set(ModDataComponent.DRAWING_BOARD_SHOW, false);
        session.sync();
        // The first vertex of the first held-item submission gives the board's place while only
        // one board is shown.
        Vector3f oneShown = session.renderHeldItems().getFirst().vertices().getFirst();

        serverHand(InteractionHand.OFF_HAND).set(ModDataComponent.DRAWING_BOARD_SHOW, true);
        session.sync();
        List<Recorder.Submission> bothShown = session.renderHeldItems();
        // With both boards shown, the held-item render submits 8 parts.
        assertEquals(8, bothShown.size());
        // the two-board pose moves the right-hand board 0.39 sideways instead of 0.35 outwards
        assertEquals(0.39f, Math.abs(bothShown.getFirst().vertices().getFirst().x - oneShown.x), 0.001f);
    }
}
