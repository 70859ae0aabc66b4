/*
 * Builds a world containing a drawn log face, a drawn canvas tile, a drawing board in the offhand
 * and a carved stamp. It records their server data, render types and texture pixels, then saves
 * and reloads the session. After reload it checks that each one comes back the same on the server
 * and the client. A second test calls DrawingBlockEntity's block-state save and load directly,
 * including the fallbacks for unknown ids and values.
 */
package net.solvabex.draw.block_entities;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.solvabex.draw.compounds.ByteArrayCompound;
import net.solvabex.draw.compounds.StampDataCompound;
import net.solvabex.draw.init.ModBlocks;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.items.StampsShapes;
import net.solvabex.draw.utils.DrawingColor;
import org.junit.jupiter.api.Test;

import standin.Recorder;
import standin.Session;
import standin.Vanilla;

// Job 9: drawings survive saving and reopening the world
class SaveReloadTest {
    /**
     * The log sits at the origin.
     */
    static final BlockPos LOG = new BlockPos(0, 64, 0);
    /**
     * The canvas goes one block north of a stone at (5, 64, 0); clicking that stone's north face
     * places it here, facing NORTH.
     */
    static final BlockPos CANVAS = new BlockPos(5, 64, -1);

    // the pixels of each drawing texture that the submissions name, as the client's texture manager holds them
    static Map<Identifier, List<Integer>> drawings(Session session, List<Recorder.Submission> submissions) {
        // Keyed by texture id, so two submissions of the same texture count once. Glow textures
        // ("drawing_glow_...") pass the prefix check as well.
        Map<Identifier, List<Integer>> drawings = new HashMap<>();
        for (Recorder.Submission submission : submissions) {
            Identifier texture = submission.renderType().texture();
            // Skips submissions with no texture and those whose texture is not a drawing, such as
            // the block model's own.
            if (texture == null || !texture.getPath().startsWith("drawing_")) continue;
            NativeImage image = session.texture(texture);
            assertNotNull(image, texture.toString());
            // Reads row by row, with i % 16 as x and i / 16 as y, so index 17 is pixel (1, 1).
            drawings.put(texture, IntStream.range(0, 256).map(i -> image.getPixel(i % 16, i / 16)).boxed().toList());
        }
        return drawings;
    }

    @Test
    void drawingsBoardsAndStampsSurviveSaveAndReload() {
        Session session = Session.start();
        // Slot 0's crayon paints once on the log and once on the canvas, so its damage ends at 2.
        session.give(0, new ItemStack(ModItems.getCrayons().get(DrawingColor.GLOWING_BLUE)));
        // Axis X is not the log's default, so the reload check shows that the property itself was
        // saved.
        session.setBlock(LOG, Vanilla.OAK_LOG.defaultBlockState().setValue(Vanilla.AXIS, Direction.Axis.X));
        session.useItemOn(LOG, Direction.NORTH, InteractionHand.MAIN_HAND);
        // Paints pixel (3, 4) of the log's north face, using the block screen layout from
        // DrawingBlockTest; this is face[3 + 4 * 16] below.
        session.click(176 + 8 * 3 + 4, 71 + 8 * 4 + 4);
        session.closeScreen();
        session.setBlock(CANVAS.relative(Direction.SOUTH), Blocks.STONE.defaultBlockState());
        session.give(1, new ItemStack(ModBlocks.DRAWING_CANVAS_BLOCK));
        session.select(1);
        // With the canvas selected, clicking the stone's north face places the canvas at CANVAS,
        // facing NORTH.
        session.useItemOn(CANVAS.relative(Direction.SOUTH), Direction.NORTH, InteractionHand.MAIN_HAND);
        session.select(0);
        session.useItemOn(CANVAS, Direction.NORTH, InteractionHand.MAIN_HAND);
        // Paints pixel (9, 2) of the canvas tile in the multi-canvas screen, which is tile[9 + 2 *
        // 16] below.
        session.click(192 + 6 * 9 + 3, 87 + 6 * 2 + 3);
        session.closeScreen();
        ItemStack board = new ItemStack(ModItems.DRAWING_BOARD);
        // The board's drawing is set directly as bytes instead of being painted; only a
        // byte-for-byte match after reload is checked.
        board.set(ModDataComponent.DRAWING_DATA, new ByteArrayCompound(new byte[] { 5, 5, (byte) 0x80, (byte) 254 }));
        board.set(ModDataComponent.DRAWING_BOARD_SHOW, true);
        // Slot 40 is the offhand slot of the player inventory.
        session.give(40, board);
        ItemStack stamp = new ItemStack(ModItems.STAMP);
        stamp.set(ModDataComponent.STAMP_SHAPE_DATA, new StampDataCompound(StampsShapes.CUSTOM, 1234L));
        session.give(2, stamp);
        // The copies are taken before saving, so a later match cannot come from both sides sharing
        // one array.
        DrawingColor[] face = ((DrawingBlockEntity) session.serverLevel.getBlockEntity(LOG)).getDraw(Direction.NORTH).clone();
        DrawingColor[] tile = ((DrawingCanvasBlockEntity) session.serverLevel.getBlockEntity(CANVAS)).getDraw().clone();
        // Submission 0 is the original block and 1 is the face overlay, as in DrawingBlockTest.
        var blockTexture = session.renderBlockEntity(LOG).get(1).renderType();
        List<Recorder.Submission> canvas = session.renderBlockEntity(CANVAS);
        var canvasTexture = canvas.getFirst().renderType();
        Map<Identifier, List<Integer>> canvasDrawings = drawings(session, canvas);
        Map<Identifier, List<Integer>> boardDrawings = drawings(session, session.renderItem(board, ItemDisplayContext.GUI));
        // Each drawing must have at least one non-transparent pixel, so the later equality cannot
        // pass on two blank images.
        assertTrue(canvasDrawings.values().stream().anyMatch(pixels -> pixels.stream().anyMatch(pixel -> pixel != 0)));
        assertTrue(boardDrawings.values().stream().anyMatch(pixels -> pixels.stream().anyMatch(pixel -> pixel != 0)));

        // saveAndReload returns a new session; from here on, only reopened is read, apart from the
        // snapshots taken above.
        Session reopened = session.saveAndReload();
        DrawingBlockEntity drawn = (DrawingBlockEntity) reopened.serverLevel.getBlockEntity(LOG);
        // The log comes back with axis X, not as its default state.
        assertEquals(Vanilla.OAK_LOG.defaultBlockState().setValue(Vanilla.AXIS, Direction.Axis.X), drawn.getState());
        assertArrayEquals(face, drawn.getDraw(Direction.NORTH));
        assertEquals(DrawingColor.GLOWING_BLUE, face[3 + 4 * 16]);
        // The client level has the same face too, so the synced data survived the reload.
        assertArrayEquals(face, ((DrawingBlockEntity) reopened.clientLevel.getBlockEntity(LOG)).getDraw(Direction.NORTH));
        assertEquals(blockTexture, reopened.renderBlockEntity(LOG).get(1).renderType());
        assertArrayEquals(tile, ((DrawingCanvasBlockEntity) reopened.serverLevel.getBlockEntity(CANVAS)).getDraw());
        assertEquals(DrawingColor.GLOWING_BLUE, tile[9 + 2 * 16]);
        List<Recorder.Submission> reloadedCanvas = reopened.renderBlockEntity(CANVAS);
        // Equal render types mean the same texture id, and drawings() then compares the pixels
        // behind it.
        assertEquals(canvasTexture, reloadedCanvas.getFirst().renderType());
        ItemStack reloadedBoard = reopened.player.getInventory().getItem(40);
        assertArrayEquals(board.get(ModDataComponent.DRAWING_DATA).array(), reloadedBoard.get(ModDataComponent.DRAWING_DATA).array());
        assertEquals(true, reloadedBoard.get(ModDataComponent.DRAWING_BOARD_SHOW));
        assertEquals(canvasDrawings, drawings(reopened, reloadedCanvas));
        assertEquals(boardDrawings, drawings(reopened, reopened.renderItem(reloadedBoard, ItemDisplayContext.GUI)));
        assertEquals(new StampDataCompound(StampsShapes.CUSTOM, 1234L), reopened.player.getInventory().getItem(2).get(ModDataComponent.STAMP_SHAPE_DATA));
        // Damage 2 is one paint on the log and one on the canvas, and it is kept with the stack.
        assertEquals(2, reopened.player.getInventory().getItem(0).getDamageValue());
    }

    @Test
    void originalBlockStatesKeepTheirPropertiesAndUnknownOnesFallBackToStone() {
        BlockState log = Vanilla.OAK_LOG.defaultBlockState().setValue(Vanilla.AXIS, Direction.Axis.Z);
        CompoundTag saved = DrawingBlockEntity.saveBlockState(log);
        assertEquals("z", saved.getCompound("Properties").orElseThrow().getStringOr("axis", ""));
        assertEquals(log, DrawingBlockEntity.loadBlockState(saved));
        // Replacing the "Id" entry with a block that is not registered sends loading down the
        // stone fallback.
        saved.putString("Id", "draw:no_such_block");
        assertEquals(Blocks.STONE.defaultBlockState(), DrawingBlockEntity.loadBlockState(saved));
        CompoundTag unknownValue = DrawingBlockEntity.saveBlockState(log);
        unknownValue.getCompound("Properties").orElseThrow().putString("axis", "w");
        // The value "w" is not an axis, so the whole log comes back as its default state, not only
        // that property.
        assertEquals(Vanilla.OAK_LOG.defaultBlockState(), DrawingBlockEntity.loadBlockState(unknownValue));
    }
}
