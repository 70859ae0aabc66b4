/*
 * Covers the stamp item. Using an uncarved stamp opens a carving screen with a server menu tied to
 * the stamp's slot. A preset or hand carving then stores a StampDataCompound, which sets the
 * stamp's name, its tooltip grid and its advanced image line. A drawing block screen lists the
 * carved stamps from the inventory, applies the selected stamp centred on the painted pixel and
 * clipped at the edge, and pages the list when it is long. The helpers hold the GUI layout the
 * clicks depend on.
 */
package net.solvabex.draw.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.solvabex.draw.block_entities.DrawingBlockEntity;
import net.solvabex.draw.compounds.StampDataCompound;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.menu.StampCarvingMenu;
import net.solvabex.draw.screen.DrawingBlockDrawingScreen;
import net.solvabex.draw.screen.StampCarvingScreen;
import net.solvabex.draw.utils.DrawPacker;
import net.solvabex.draw.utils.DrawingColor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Session;

// Job 6: carve stamps, name and show them, stamp with them
class StampTest {
    /**
     * The stone block whose north face the drawing screen paints.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);
    Session session;

    @BeforeEach
    void start() {
        session = Session.start();
        session.give(0, new ItemStack(ModItems.STAMP));
        session.give(1, new ItemStack(ModItems.getCrayons().get(DrawingColor.RED)));
    }

    // the carving screen's 7x7 cells are 14 GUI pixels, its presets 34 apart and Done is at the right
    void cell(int x, int y, boolean down, int button) {
        // With down set, this presses the given button on cell (x,y); otherwise it moves there
        // with the button still held, continuing a drag.
        if (down) session.mouseDown(165 + 14 * x, 70 + 14 * y, button);
        else session.moveMouse(165 + 14 * x, 70 + 14 * y);
    }

    void done() {
        session.click(303, 113);
    }

    /**
     * Reads the carving from the server stack; it stays null until the stamp has been carved.
     */
    StampDataCompound carve(int slot) {
        return session.serverPlayer.getInventory().getItem(slot).get(ModDataComponent.STAMP_SHAPE_DATA);
    }

    // opens a drawing block screen on stone with the red crayon
    DrawingBlockDrawingScreen drawScreen() {
        // Using the crayon on fresh stone opens the drawing block screen for the north face.
        session.setBlock(POS, Blocks.STONE.defaultBlockState());
        session.select(1);
        session.useItemOn(POS, Direction.NORTH, InteractionHand.MAIN_HAND);
        return assertInstanceOf(DrawingBlockDrawingScreen.class, session.screen());
    }

    void paint(int x, int y) {
        // The same 8-pixel grid from (176,71) as the board, so paint(x,y) clicks inside pixel
        // (x,y).
        session.click(176 + 8 * x + 4, 71 + 8 * y + 4);
    }

    @Test
    void aPresetCarvedStampIsNamedShownAndStamps() {
        session.useItem(InteractionHand.MAIN_HAND);
        StampCarvingScreen screen = assertInstanceOf(StampCarvingScreen.class, session.screen());
        // The menu records that the stamp came from slot 0, the main hand.
        assertEquals(0, screen.getMenu().stampSlot);
        assertInstanceOf(StampCarvingMenu.class, session.serverPlayer.containerMenu);
        session.click(308, 195); // heart
        done();
        assertNull(session.screen());
        // Pressing Done closes both the client screen and the server menu.
        assertNull(session.serverPlayer.containerMenu);
        assertEquals(new StampDataCompound(StampsShapes.HEART, StampsShapes.HEART.baseImage), carve(0));

        ItemStack stamp = session.player.getInventory().getItem(0);
        assertEquals("Heart Stamp", stamp.getHoverName().getString());
        Session.Tooltip tooltip = session.tooltip(stamp, false);
        assertEquals(List.of("Heart Stamp"), tooltip.lines());
        Identifier carved = Identifier.fromNamespaceAndPath("draw", "textures/gui/tooltips/stamp_carved.png");
        // The tooltip draws one blit for each of the 7x7 = 49 cells.
        assertEquals(49, tooltip.drawn().stream().filter(drawn -> drawn.kind().equals("blit")).count());
        // A cell uses the carved texture only where its bit is set in the 64-bit image.
        assertEquals(Long.bitCount(StampsShapes.HEART.baseImage), tooltip.drawn().stream().filter(drawn -> carved.equals(drawn.texture())).count());
        assertEquals(List.of("Heart Stamp", "Image: Heart"), session.tooltip(stamp, true).lines());

        DrawingBlockDrawingScreen draw = drawScreen();
        assertEquals(1, draw.stamps.size());
        session.click(451, 30); // the first stamp on the right
        paint(8, 8);
        session.closeScreen();
        boolean[] heart = DrawPacker.unpackStamp(StampsShapes.HEART.baseImage);
        DrawingColor[] face = ((DrawingBlockEntity) session.serverLevel.getBlockEntity(POS)).getDraw(Direction.NORTH);
        // The 7x7 stamp is centred on pixel (8,8), so its offset is 8 - 3 = 5 and cell i lands at
        // column 5 + i % 7, row 5 + i / 7; i = 0 lands at index 5 + 5 * 16 = 85.
        for (int i = 0; i < 49; i++) assertEquals(heart[i] ? DrawingColor.RED : DrawingColor.NONE, face[5 + i % 7 + (5 + i / 7) * 16]);
    }

    @Test
    void handCarvingMakesACustomStampAndUsingACarvedStampOpensNothing() {
        session.useItem(InteractionHand.MAIN_HAND);
        session.click(206, 195); // square, then carving by hand makes it custom
        // The drag runs from cell (0,0) to cell (1,0), since the release at x 179 is 165 + 14, and
        // it clears bits 0 and 1 of the image.
        cell(0, 0, true, 1); // right-drag uncarves
        cell(1, 0, false, 1);
        session.mouseUp(179, 70, 1);
        // Pressing and releasing on cell (3,3) leaves the image as the square had it, as the
        // expected value shows, while the stamp still becomes custom.
        cell(3, 3, true, 0);
        session.mouseUp(207, 112, 0);
        done();
        long expected = StampsShapes.SQUARE.baseImage & ~0b11L;
        assertEquals(new StampDataCompound(StampsShapes.CUSTOM, expected), carve(0));
        ItemStack stamp = session.player.getInventory().getItem(0);
        assertEquals("Custom Stamp", stamp.getHoverName().getString());
        // A custom stamp's advanced tooltip prints its raw image number.
        assertEquals("Image: " + expected, session.tooltip(stamp, true).lines().get(1));

        // A stamp that already has a carving opens no carving screen.
        session.useItem(InteractionHand.MAIN_HAND);
        assertNull(session.screen());
    }

    @Test
    void aStampInTheOffHandIsCarvedThere() {
        session.give(40, session.serverPlayer.getInventory().getItem(0));
        session.give(0, ItemStack.EMPTY);
        session.useItem(InteractionHand.OFF_HAND);
        // Slot 40 is the off hand, and the menu targets that slot.
        assertEquals(40, assertInstanceOf(StampCarvingScreen.class, session.screen()).getMenu().stampSlot);
        session.click(172, 195); // triangle
        done();
        assertEquals(new StampDataCompound(StampsShapes.TRIANGLE, StampsShapes.TRIANGLE.baseImage), carve(40));
        assertTrue(session.serverPlayer.getInventory().getItem(0).isEmpty());
    }

    @Test
    void stampingIsClippedAtTheZoneEdgeAlsoAtSizeX3() {
        // The carving is written straight onto the server stack, and sync copies it to the client
        // before the screen opens.
        session.serverPlayer.getInventory().getItem(0).set(ModDataComponent.STAMP_SHAPE_DATA, new StampDataCompound(StampsShapes.SQUARE, StampsShapes.SQUARE.baseImage));
        session.sync();
        DrawingBlockDrawingScreen screen = drawScreen();
        session.click(451, 30);
        paint(0, 0);
        // Stamping at the corner pixel (0,0) keeps only the 16 pixels that fall inside the 16x16
        // zone.
        assertEquals(16, Arrays.stream(screen.draw).filter(color -> color == DrawingColor.RED).count());
        session.click(40, 16); // size X3
        paint(15, 15);
        // Stamping at the opposite corner at size X3 adds 11 * 11 = 121 clipped pixels, for 137 in
        // all.
        assertEquals(16 + 11 * 11, Arrays.stream(screen.draw).filter(color -> color == DrawingColor.RED).count());
    }

    @Test
    void manyStampsAreListedInPages() {
        // Slots 2 to 17 hold 16 custom stamps, and each stamp's image is its slot number.
        for (int slot = 2; slot < 18; slot++) {
            ItemStack stamp = new ItemStack(ModItems.STAMP);
            stamp.set(ModDataComponent.STAMP_SHAPE_DATA, new StampDataCompound(StampsShapes.CUSTOM, slot));
            session.give(slot, stamp);
        }
        DrawingBlockDrawingScreen screen = drawScreen();
        assertEquals(16, screen.stamps.size());
        // At the default size the screen has two child widgets, used here for paging.
        assertEquals(2, screen.children().size());
        session.click(451, 30);
        paint(3, 3);
        // Painting at (3,3) puts the 7x7 stamp at offset 0, so bit 1 of image 2 lands at index 0 +
        // 1 = 1.
        assertEquals(DrawingColor.RED, screen.draw[1]); // stamp 2 (binary 10) of the first page
        session.click(455, 250); // next page
        session.click(451, 30);
        paint(8, 8);
        // Image 17 sets bits 0 and 4; painted at (8,8) with offset 5, they land at (5,5) and
        // (9,5).
        assertEquals(DrawingColor.RED, screen.draw[5 + 5 * 16]); // stamp 17 (binary 10001) is alone on the second page
        assertEquals(DrawingColor.RED, screen.draw[9 + 5 * 16]);
        session.resize(960, 540); // one page holds them all now
        assertEquals(0, screen.children().size());
        // Rendering after the resize must complete without error once the page list has gone.
        session.render(0, 0);
    }
}
