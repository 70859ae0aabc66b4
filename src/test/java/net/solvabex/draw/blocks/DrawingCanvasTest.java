/*
 * Places drawing canvases, draws across several canvases at once and checks what each tile stores,
 * syncs and renders. It also covers structure resolution, splitting large pictures into payloads,
 * the reach check, stamp layout beside a wide canvas and light emission. Each test starts a fresh
 * Session, which places blocks, gives items, clicks on screens and keeps the client and server
 * levels in step. The helpers share that session and its inventory layout: place uses slot 0 for
 * canvases, and use selects slot 1 for the red crayon. Slot 2 holds the blue crayon that the
 * screen's palette picks.
 */
package net.solvabex.draw.blocks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.solvabex.draw.block_entities.DrawingCanvasBlockEntity;
import net.solvabex.draw.common.DrawCommon;
import net.solvabex.draw.compounds.StampDataCompound;
import net.solvabex.draw.init.ModBlocks;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.items.StampsShapes;
import net.solvabex.draw.packets.DrawingCanvasMultiDrawUpdateC2SPayload;
import net.solvabex.draw.screen.DrawingCanvasMultiDrawScreen;
import net.solvabex.draw.utils.DrawingColor;
import org.joml.Vector2f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Recorder;
import standin.Session;

// Job 5 (multi-block canvases) and job 8 for canvases
class DrawingCanvasTest {
    /**
     * Replaced before every test by start, so no inventory or block state carries over between
     * tests.
     */
    Session session;

    @BeforeEach
    void start() {
        // The new session comes first because each give below writes into its player inventory.
        session = Session.start();
        session.give(1, new ItemStack(ModItems.getCrayons().get(DrawingColor.RED)));
        session.give(2, new ItemStack(ModItems.getCrayons().get(DrawingColor.BLUE)));
    }

    // places a canvas by hand on the given face of a stone block at wall
    void place(BlockPos wall, Direction face) {
        session.setBlock(wall, Blocks.STONE.defaultBlockState());
        session.give(0, new ItemStack(ModBlocks.DRAWING_CANVAS_BLOCK, 64));
        session.select(0);
        // The canvas lands in the block on the used face, so a stone wall at z 0 used on NORTH
        // gives a canvas at z -1, as the tests read it back.
        session.useItemOn(wall, face, InteractionHand.MAIN_HAND);
    }

    /**
     * Switches to slot 1, which holds a crayon in every test, so using it on a canvas opens the
     * draw screen rather than placing another canvas.
     */
    void use(BlockPos canvas, Direction facing) {
        session.select(1);
        session.useItemOn(canvas, facing, InteractionHand.MAIN_HAND);
    }

    // a 2x2 structure is drawn 5 GUI pixels a pixel
    int x(int pixel) {
        // The +2 lands inside the 5-pixel cell rather than on its border; for example, x(14) = 160
        // + 70 + 2 = 232.
        return 160 + 5 * pixel + 2;
    }

    int y(int pixel) {
        return 55 + 5 * pixel + 2;
    }

    /**
     * Reads the server copy, which is where drawings sent from the screen must end up.
     */
    DrawingCanvasBlockEntity server(BlockPos pos) {
        return (DrawingCanvasBlockEntity) session.serverLevel.getBlockEntity(pos);
    }

    void placeNorthSquareAndEastL() {
        // i % 2 gives the column and i / 2 the row, so stone goes at (0,64), (1,64), (0,65) and
        // (1,65) at z 0, giving a 2x2 north canvas at z -1.
        for (int i = 0; i < 4; i++) place(new BlockPos(i % 2, 64 + i / 2, 0), Direction.NORTH);
        // These three east-facing canvases at x 11 form an L whose top-left tile, (11,65,1), is
        // missing.
        place(new BlockPos(10, 64, 0), Direction.EAST);
        place(new BlockPos(10, 64, 1), Direction.EAST);
        place(new BlockPos(10, 65, 0), Direction.EAST);
    }

    @Test
    void aWallOfCanvasesIsOnePicture() {
        placeNorthSquareAndEastL();
        // A north-facing canvas is viewed from the north, so the viewer's left is +x and x 1 holds
        // the left column.
        BlockPos topLeft = new BlockPos(1, 65, -1), topRight = new BlockPos(0, 65, -1);
        use(topLeft, Direction.NORTH);
        DrawingCanvasMultiDrawScreen screen = assertInstanceOf(DrawingCanvasMultiDrawScreen.class, session.screen());
        assertEquals(2, screen.canvasWidthBlocks);
        assertEquals(2, screen.canvasHeightBlocks);

        // Dragging across pixels 14 to 17 of row 3 crosses the tile border at 16, so it paints
        // pixels 14 and 15 of the left tile and 0 and 1 of the right tile.
        session.mouseDown(x(14), y(3), 0);
        for (int pixel = 15; pixel <= 17; pixel++) session.moveMouse(x(pixel), y(3));
        session.mouseUp(x(17), y(3), 0);
        session.click(10, 265); // blue
        // The bucket click at pixel (20,20) lands in the bottom-right tile, and the fill spreads
        // through every empty pixel of all four tiles, leaving only the four red ones.
        session.click(16, 16); // bucket
        session.click(x(20), y(20));
        // Closing the screen sends every tile of the structure together, so a single multi-draw
        // payload is expected.
        session.closeScreen();

        // Each tile has 16x16 = 256 pixels, and pixel (x,y) is stored at index x + 16 * y.
        DrawingColor[] left = new DrawingColor[256], right = new DrawingColor[256], blue = new DrawingColor[256];
        Arrays.fill(left, DrawingColor.BLUE);
        Arrays.fill(right, DrawingColor.BLUE);
        Arrays.fill(blue, DrawingColor.BLUE);
        left[14 + 3 * 16] = left[15 + 3 * 16] = right[3 * 16] = right[1 + 3 * 16] = DrawingColor.RED;
        assertEquals(1, session.delivered.stream().filter(DrawingCanvasMultiDrawUpdateC2SPayload.class::isInstance).count());
        // Each pair holds a tile position and its expected pixels; the bottom row is all blue.
        for (var tile : List.of(new Object[] { topLeft, left }, new Object[] { topRight, right }, new Object[] { new BlockPos(1, 64, -1), blue }, new Object[] { new BlockPos(0, 64, -1), blue })) {
            BlockPos pos = (BlockPos) tile[0];
            DrawingColor[] expected = (DrawingColor[]) tile[1];
            assertArrayEquals(expected, server(pos).getDraw(), pos.toString());
            DrawingCanvasBlockEntity client = (DrawingCanvasBlockEntity) session.clientLevel.getBlockEntity(pos);
            assertArrayEquals(expected, client.getDraw());
            // The first submission is the picture face, and its texture name is built from the
            // client block entity's hash.
            Recorder.Submission face = session.renderBlockEntity(pos).getFirst();
            assertEquals(Identifier.fromNamespaceAndPath("draw", "drawing_" + client.getHash()), face.renderType().texture());
            // A pixel may hold the red crayon's texel value only where the drawing is red, so the
            // texture matches the drawing pixel for pixel.
            for (int i = 0; i < 256; i++) assertEquals(expected[i] == DrawingColor.RED, session.texture(face.renderType().texture()).getPixel(i % 16, i / 16) == 0xFF3D3DE0);
            // the texture's top-left corner (uv 0,0) is the block's top corner on the screen's left, east for a north-facing canvas
            Vector3f corner = face.vertices().get(face.uvs().indexOf(new Vector2f(0, 0)));
            assertEquals(1, corner.x, 0.001f);
            assertEquals(1, corner.y, 0.001f);
        }
        // Each painted pixel costs the crayon one point of damage, so the 4 red pixels give 4 and
        // the blue fill gives 4 * 256 - 4 = 1020.
        assertEquals(4, session.serverPlayer.getInventory().getItem(1).getDamageValue());
        assertEquals(1020, session.serverPlayer.getInventory().getItem(2).getDamageValue());

        session.moveTo(12.5, 64, 0.5); // in front of the L
        use(new BlockPos(11, 64, 0), Direction.EAST);
        // Pixel (3,3) falls in the L's empty top-left slot, so nothing is drawn, and the red
        // crayon's damage stays at 4.
        session.click(x(3), y(3)); // the L has no top-left tile
        session.closeScreen();
        for (BlockPos pos : List.of(new BlockPos(11, 64, 0), new BlockPos(11, 64, 1), new BlockPos(11, 65, 0)))
            assertTrue(Arrays.stream(server(pos).getDraw()).allMatch(color -> color == DrawingColor.NONE));
        assertEquals(4, session.serverPlayer.getInventory().getItem(1).getDamageValue());
    }

    @Test
    void canvasesConnectToSameFacingNeighboursOnTheirPictureSides() {
        placeNorthSquareAndEastL();
        // Used on the UP face, this wall at (2,64,0) puts a canvas at (2,65,0) beside the square's
        // column but facing another way.
        place(new BlockPos(2, 64, 0), Direction.UP); // faces up, next to the square: not connected
        BlockState topLeft = session.serverLevel.getBlockState(new BlockPos(1, 65, -1));
        // The values are in the order up, down, left, right; the square's top-left tile has
        // neighbours below, (1,64), and to its right, (0,65).
        assertEquals(List.of(false, true, false, true), List.of(topLeft.getValue(DrawingCanvasBlock.UP), topLeft.getValue(DrawingCanvasBlock.DOWN), topLeft.getValue(DrawingCanvasBlock.LEFT), topLeft.getValue(DrawingCanvasBlock.RIGHT)));
        BlockState corner = session.serverLevel.getBlockState(new BlockPos(11, 64, 0));
        assertEquals(Direction.EAST, corner.getValue(DrawingCanvasBlock.FACING));
        // The L's bottom-right tile joins the tile above it, (11,65,0), and the one to its left,
        // (11,64,1), since left is +z for an east face.
        assertEquals(List.of(true, false, true, false), List.of(corner.getValue(DrawingCanvasBlock.UP), corner.getValue(DrawingCanvasBlock.DOWN), corner.getValue(DrawingCanvasBlock.LEFT), corner.getValue(DrawingCanvasBlock.RIGHT)));
        // After placement the client must hold the same connection flags as the server.
        assertEquals(corner, session.clientLevel.getBlockState(new BlockPos(11, 64, 0)));
        BlockState up = session.serverLevel.getBlockState(new BlockPos(2, 65, 0));
        assertEquals(Direction.UP, up.getValue(DrawingCanvasBlock.FACING));
        assertTrue(!up.getValue(DrawingCanvasBlock.UP) && !up.getValue(DrawingCanvasBlock.DOWN) && !up.getValue(DrawingCanvasBlock.LEFT) && !up.getValue(DrawingCanvasBlock.RIGHT));
    }

    @Test
    void pictureSidesMatchTheRenderedFaceForEveryFacing() {
        DrawingColor[] dot = new DrawingColor[256];
        Arrays.fill(dot, DrawingColor.RED);
        // Every facing reuses the same position, and setBlock replaces the previous canvas each
        // time.
        for (Direction facing : Direction.values()) {
            BlockPos pos = new BlockPos(0, 64, 0);
            session.setBlock(pos, ModBlocks.DRAWING_CANVAS_BLOCK.get().defaultBlockState().setValue(DrawingCanvasBlock.FACING, facing));
            // A full drawing makes sure a textured face is submitted when the block entity
            // renders.
            server(pos).setDraw(dot);
            session.sync();
            Recorder.Submission face = session.renderBlockEntity(pos).getFirst();
            Vector3f topLeft = face.vertices().get(face.uvs().indexOf(new Vector2f(0, 0)));
            // The edges from uv (0,0) to (1,0) and to (0,1) give the on-screen right and down
            // directions of the texture in world axes.
            Vector3f toRight = face.vertices().get(face.uvs().indexOf(new Vector2f(1, 0))).sub(topLeft);
            Vector3f toBottom = face.vertices().get(face.uvs().indexOf(new Vector2f(0, 1))).sub(topLeft);
            Direction right = DrawingCanvasBlock.getRightDir(facing), down = DrawingCanvasBlock.getDownDir(facing);
            // Rounding turns the edge into a unit step that can match getRightDir, so the
            // LEFT/RIGHT connection sides agree with how the picture is drawn.
            assertEquals(new Vector3f(right.getStepX(), right.getStepY(), right.getStepZ()), toRight.round(), facing.toString());
            assertEquals(new Vector3f(down.getStepX(), down.getStepY(), down.getStepZ()), toBottom.round(), facing.toString());
        }
    }

    @Test
    void structureResolutionOrdersTilesFromTheTopLeftAndLeavesGaps() {
        placeNorthSquareAndEastL();
        DrawCommon.ResolvedDrawingCanvasStructure square = DrawCommon.resolveDrawingCanvasStructure(new BlockPos(0, 64, -1), session.serverLevel);
        // Tiles are listed row by row from the top, left to right as the viewer sees them, so x 1
        // comes before x 0 on a north face.
        assertEquals(List.of(new BlockPos(1, 65, -1), new BlockPos(0, 65, -1), new BlockPos(1, 64, -1), new BlockPos(0, 64, -1)), Arrays.asList(square.poses()));
        // Resolution starts from a non-corner tile here, yet still finds the whole L.
        DrawCommon.ResolvedDrawingCanvasStructure l = DrawCommon.resolveDrawingCanvasStructure(new BlockPos(11, 65, 0), session.serverLevel);
        assertEquals(2, l.width());
        assertEquals(2, l.height());
        // The missing top-left slot stays in the array as null, which keeps index = column + width
        // * row for the tiles that do exist.
        assertEquals(Arrays.asList(null, new BlockPos(11, 65, 0), new BlockPos(11, 64, 1), new BlockPos(11, 64, 0)), Arrays.asList(l.poses()));
        // A gap has no drawing either, so draws lines up with poses index by index.
        assertNull(l.draws()[0]);
        // Index 3 is the bottom-right tile, which joins the tiles to its left and above.
        assertEquals(CanvasConnection.ConnectionType.LEFT_UP, l.connections()[3]);
    }

    @Test
    void largePicturesAreSentInPayloadsOfAtMost30KB() {
        DrawingColor[] checkers = new DrawingColor[256];
        // (i + i / 16) % 2 alternates along a row and shifts by one on each new row; for example,
        // i = 0 is red and i = 16, the first pixel of row 1, is blue.
        for (int i = 0; i < 256; i++) checkers[i] = (i + i / 16) % 2 == 0 ? DrawingColor.RED : DrawingColor.BLUE;
        // 12 columns by 11 rows gives 132 north-facing tiles.
        for (int column = 0; column < 12; column++)
            for (int row = 0; row < 11; row++) {
                place(new BlockPos(column, 64 + row, 0), Direction.NORTH);
                // Each tile gets its own copy of the pattern rather than one shared array.
                server(new BlockPos(column, 64 + row, -1)).setDraw(checkers.clone());
            }
        session.sync();
        use(new BlockPos(0, 64, -1), Direction.NORTH);
        // Opening and closing without drawing still sends all 132 tiles, which is what the test
        // measures.
        session.closeScreen();
        List<DrawingCanvasMultiDrawUpdateC2SPayload> payloads = session.delivered.stream().filter(DrawingCanvasMultiDrawUpdateC2SPayload.class::isInstance).map(DrawingCanvasMultiDrawUpdateC2SPayload.class::cast).toList();
        assertEquals(2, payloads.size());
        assertEquals(132, payloads.stream().mapToInt(payload -> payload.drawings().length).sum());
        // Each payload's encoded size must stay below 31 * 1024 bytes, which is why the 132 tiles
        // arrive as two payloads.
        assertTrue(payloads.stream().allMatch(payload -> DrawingCanvasMultiDrawUpdateC2SPayload.getEncodedSize(payload) < 31 * 1024));
    }

    @Test
    void tilesSentFromOutOfReachAreNotStored() {
        place(new BlockPos(0, 64, 0), Direction.NORTH);
        BlockPos canvas = new BlockPos(0, 64, -1);
        use(canvas, Direction.NORTH);
        // On a single canvas, 6 GUI pixels a pixel puts this click inside pixel (4,4).
        session.click(192 + 6 * 4 + 3, 87 + 6 * 4 + 3);
        // Moving 20 blocks away before closing makes the server receive the tile from out of
        // reach.
        session.moveTo(0.5, 64, -20.5);
        session.closeScreen();
        assertTrue(Arrays.stream(server(canvas).getDraw()).allMatch(color -> color == DrawingColor.NONE));
    }

    // a 4x1 canvas is drawn 3 GUI pixels a pixel, its background from x 138 to 342
    @Test
    void stampsBesideAWideCanvasKeepClearOfItAndTheirPageFollowsTheWindow() {
        // Slots 3 to 18 hold 16 custom stamps, each with its slot number as its image.
        for (int slot = 3; slot < 19; slot++) {
            ItemStack stamp = new ItemStack(ModItems.STAMP);
            stamp.set(ModDataComponent.STAMP_SHAPE_DATA, new StampDataCompound(StampsShapes.CUSTOM, slot));
            session.give(slot, stamp);
        }
        // Four canvases in a row form a 4x1 structure whose background ends at x 342.
        for (int column = 0; column < 4; column++) place(new BlockPos(column, 64, 0), Direction.NORTH);
        use(new BlockPos(0, 64, -1), Direction.NORTH);
        Identifier stamp = Identifier.fromNamespaceAndPath("draw", "textures/gui/stamp.png");
        List<GuiGraphics.Drawn> stamps = session.render(0, 0).drawn.stream().filter(drawn -> stamp.equals(drawn.texture())).toList();
        assertEquals(10, stamps.size()); // two columns of five, on the first of two pages
        // Every stamp drawn in the list starts to the right of the canvas background.
        assertTrue(stamps.stream().allMatch(drawn -> drawn.x0() > 342));

        session.click(450, 250); // next page
        session.resize(960, 540); // one page holds them all now
        // After the resize no child widgets remain on the screen, even though the page had been
        // advanced before it.
        assertEquals(0, session.screen().children().size());
        assertEquals(16, session.render(0, 0).drawn.stream().filter(drawn -> stamp.equals(drawn.texture())).count());
    }

    @Test
    void glowingCanvasesGiveLight() {
        // This replaces the red crayon in slot 1, so use opens the screen with glowing yellow.
        session.give(1, new ItemStack(ModItems.getCrayons().get(DrawingColor.GLOWING_YELLOW)));
        place(new BlockPos(0, 64, 0), Direction.NORTH);
        BlockPos canvas = new BlockPos(0, 64, -1);
        use(canvas, Direction.NORTH);
        session.click(40, 16);
        session.click(40, 16); // size X5: 25 pixels give floor(25 / 255 * 15) = 1
        session.click(192 + 6 * 4 + 3, 87 + 6 * 4 + 3); // a single canvas is drawn 6 GUI pixels a pixel
        session.closeScreen();
        BlockState state = session.serverLevel.getBlockState(canvas);
        // Light comes from the stored drawing, so the server and client levels must report the
        // same emission.
        assertEquals(1, state.getBlock().getLightEmission(state, session.serverLevel, canvas));
        assertEquals(1, state.getBlock().getLightEmission(state, session.clientLevel, canvas));
    }
}
