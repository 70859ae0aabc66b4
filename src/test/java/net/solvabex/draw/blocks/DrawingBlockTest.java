/*
 * Drives a session through crayon use on block faces. It covers turning a full block into a
 * drawing block, painting at several sizes, using the bucket and the eraser, and syncing to the
 * client. It also covers face and glow rendering, crayon wear, light from glowing pixels, and a
 * drawing sent from out of reach. Further tests cover mirrored textures, a narrow window, breaking
 * as the original block, blocks that are not full cubes, and a server with no client. Before each
 * test, red, blue, glowing red and the eraser go into slots 0 to 3, and stone goes at POS.
 */
package net.solvabex.draw.blocks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.solvabex.draw.block_entities.DrawingBlockEntity;
import net.solvabex.draw.client.ModRenderTypes;
import net.solvabex.draw.init.ModBlocks;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.items.Crayon;
import net.solvabex.draw.screen.DrawingBlockDrawingScreen;
import net.solvabex.draw.utils.DrawPacker;
import net.solvabex.draw.utils.DrawingColor;
import net.solvabex.draw.utils.DrawingTextureManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Recorder;
import standin.Session;
import standin.Vanilla;

// Job 2 (draw on a block face) with jobs 7 (crayon wear), 8 (light) and 10 (breaking) for drawn blocks
class DrawingBlockTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    Session session;

    static ItemStack crayon(DrawingColor color) {
        return new ItemStack(ModItems.getCrayons().get(color));
    }

    // the block screen draws its 16x16 zone 8 GUI pixels a pixel, centred
    void paint(int x, int y) {
        // Example: paint(3, 4) clicks (204, 107).
        session.click(176 + 8 * x + 4, 71 + 8 * y + 4);
    }

    void pickCrayon(int row) {
        // Rows follow the order the crayons were given in: 0 red, 1 blue, 2 glowing red, 3 eraser.
        session.click(10, 225 + 10 * row);
    }

    DrawingBlockEntity server() {
        return (DrawingBlockEntity) session.serverLevel.getBlockEntity(POS);
    }

    @BeforeEach
    void start() {
        session = Session.start();
        // Slot 0 holds red, which is the crayon in hand for useItemOn until a test replaces it.
        for (DrawingColor color : List.of(DrawingColor.RED, DrawingColor.BLUE, DrawingColor.GLOWING_RED, DrawingColor.NONE)) session.give(crayon(color));
        session.setBlock(POS, Blocks.STONE.defaultBlockState());
    }

    /**
     * Turns the colour's ARGB into the ABGR layout that NativeImage pixels use by swapping red and
     * blue. Example: 0xFF112233 becomes 0xFF332211.
     */
    static int abgr(DrawingColor color) {
        int argb = color.getColor();
        return (argb & 0xFF00FF00) | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16;
    }

    @Test
    void crayonOnStoneFaceDrawsAndRendersTheFace() {
        session.useItemOn(POS, Direction.NORTH, InteractionHand.MAIN_HAND);
        assertTrue(session.serverLevel.getBlockState(POS).is(ModBlocks.DRAWING_BLOCK.get()));
        assertEquals(Blocks.STONE.defaultBlockState(), server().getState());
        DrawingBlockDrawingScreen screen = assertInstanceOf(DrawingBlockDrawingScreen.class, session.screen());
        assertEquals(List.of(Identifier.parse("minecraft:textures/block/stone.png")), screen.getBackgroundTexture());

        DrawingColor[] expected = new DrawingColor[256];
        // Expected starts all blue because the last bucket click at (15, 15) fills every pixel
        // that is still empty. The earlier strokes do not cut the empty area apart, so all of it
        // is reached.
        Arrays.fill(expected, DrawingColor.BLUE);
        paint(0, 0);
        // At the default size a click sets only the one pixel, index 0.
        expected[0] = DrawingColor.RED;
        // From here each click paints a 3x3 square around the pixel, which the loop below
        // rebuilds.
        session.click(40, 16); // size X3
        paint(5, 5);
        pickCrayon(2); // glowing red
        paint(10, 10);
        for (int i = -1; i <= 1; i++)
            for (int j = -1; j <= 1; j++) {
                expected[5 + i + (5 + j) * 16] = DrawingColor.RED;
                expected[10 + i + (10 + j) * 16] = DrawingColor.GLOWING_RED;
            }
        pickCrayon(1); // blue
        session.click(16, 16); // bucket
        paint(15, 15);
        session.closeScreen();

        assertNull(session.screen());
        assertArrayEquals(expected, server().getDraw(Direction.NORTH));
        DrawingBlockEntity client = (DrawingBlockEntity) session.clientLevel.getBlockEntity(POS);
        assertArrayEquals(expected, client.getDraw(Direction.NORTH));
        // The client block entity reports the hash of the packed pixels, and the texture ids below
        // are built from that hash.
        String hash = DrawingTextureManager.hash(DrawPacker.packImage(expected));
        assertEquals(hash, client.getHash(Direction.NORTH));

        List<Recorder.Submission> submissions = session.renderBlockEntity(POS);
        assertEquals(Blocks.STONE.defaultBlockState(), submissions.getFirst().block().blockState);
        Recorder.Submission face = submissions.get(1);
        Recorder.Submission glow = submissions.get(2);
        // Three submissions: the original block, the face layer and the emissive glow layer.
        assertEquals(3, submissions.size());
        assertEquals(Identifier.fromNamespaceAndPath("draw", "drawing_" + hash), face.renderType().texture());
        assertEquals(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + hash)), glow.renderType());
        // The block sits at z 0 to 1, so vertices with z below 0 lie in front of its north side.
        assertTrue(face.vertices().stream().allMatch(v -> v.z < 0), "north face is drawn in front of the block's north side");
        NativeImage normal = session.texture(face.renderType().texture());
        NativeImage glowing = session.texture(glow.renderType().texture());
        // Each pixel lands in exactly one of the two textures; the other one holds transparent 0
        // at that spot.
        for (int i = 0; i < 256; i++) {
            boolean glows = expected[i].isGlowing();
            assertEquals(glows ? 0 : abgr(expected[i]), normal.getPixel(i % 16, i / 16));
            assertEquals(glows ? abgr(expected[i]) : 0, glowing.getPixel(i % 16, i / 16));
        }
    }

    @Test
    void sizeX3IsClippedAtTheZoneEdgeAndSpendsOneUsePerPixel() {
        session.useItemOn(POS, Direction.UP, InteractionHand.MAIN_HAND);
        session.click(40, 16);
        paint(0, 0);
        session.closeScreen();
        DrawingColor[] up = server().getDraw(Direction.UP);
        assertEquals(4, Arrays.stream(up).filter(c -> c == DrawingColor.RED).count());
        assertTrue(up[0] == DrawingColor.RED && up[1] == DrawingColor.RED && up[16] == DrawingColor.RED && up[17] == DrawingColor.RED);
        assertEquals(4, session.serverPlayer.getInventory().getItem(0).getDamageValue());
    }

    @Test
    void erasingEveryFaceRestoresTheOriginalBlockAndWearsTheEraser() {
        session.useItemOn(POS, Direction.NORTH, InteractionHand.MAIN_HAND);
        paint(3, 3);
        session.closeScreen();
        session.useItemOn(POS, Direction.NORTH, InteractionHand.MAIN_HAND);
        pickCrayon(3); // eraser
        paint(3, 3);
        session.closeScreen();
        assertEquals(Blocks.STONE.defaultBlockState(), session.serverLevel.getBlockState(POS));
        assertEquals(Blocks.STONE.defaultBlockState(), session.clientLevel.getBlockState(POS));
        assertNull(session.clientLevel.getBlockEntity(POS));
        assertEquals(1, session.serverPlayer.getInventory().getItem(3).getDamageValue());
        assertEquals(1, session.player.getInventory().getItem(3).getDamageValue());
    }

    @Test
    void wearGoesToTheLeastDurableStackFirstAndUsesItUp() {
        ItemStack worn = crayon(DrawingColor.RED);
        worn.setDamageValue(Crayon.DURABILITY - 2);
        session.give(4, worn);
        session.useItemOn(POS, Direction.NORTH, InteractionHand.MAIN_HAND);
        paint(0, 0);
        paint(1, 0);
        paint(2, 0);
        session.closeScreen();
        assertTrue(session.serverPlayer.getInventory().getItem(4).isEmpty());
        assertTrue(session.player.getInventory().getItem(4).isEmpty());
        assertEquals(1, session.serverPlayer.getInventory().getItem(0).getDamageValue());
    }

    @Test
    void glowingPixelsGiveLight() {
        // Puts glowing red into slot 0, so it becomes the crayon in hand.
        session.give(0, crayon(DrawingColor.GLOWING_RED));
        session.useItemOn(POS, Direction.NORTH, InteractionHand.MAIN_HAND);
        session.click(40, 16);
        session.click(40, 16); // size X5
        // At size X5, (2, 2) covers columns and rows 0 to 4, which is 25 pixels. (8, 2) covers
        // columns 6 to 10, another 25, with no overlap, giving the 50 below.
        paint(2, 2);
        paint(8, 2);
        session.closeScreen(); // 50 glowing pixels give floor(50 / 255 * 15) = 2
        assertEquals(2, server().getDrawLight());
        BlockState state = session.serverLevel.getBlockState(POS);
        assertEquals(2, state.getBlock().getLightEmission(state, session.serverLevel, POS));
        assertTrue(state.getBlock().hasDynamicLightEmission(state));
        // The client's aux light manager holds the same level as the server's, so the value
        // reaches the client.
        assertEquals(2, session.clientLevel.getAuxLightManager(POS).getLightAt(POS));
    }

    @Test
    void moreThan255GlowingPixelsGiveTheFullLightOnBothSides() {
        for (Direction face : List.of(Direction.NORTH, Direction.SOUTH)) {
            session.useItemOn(POS, face, InteractionHand.MAIN_HAND);
            pickCrayon(2); // glowing red
            // Each bucket fills all 256 pixels of one face, so the two faces give 512 glowing
            // pixels, and the light is 15 on both sides.
            session.click(16, 16); // bucket
            paint(0, 0);
            session.closeScreen();
        }
        assertEquals(15, session.serverLevel.getAuxLightManager(POS).getLightAt(POS));
        assertEquals(15, session.clientLevel.getAuxLightManager(POS).getLightAt(POS));
    }

    @Test
    void aFaceSentFromOutOfReachIsNotStored() {
        session.useItemOn(POS, Direction.NORTH, InteractionHand.MAIN_HAND);
        paint(0, 0);
        // The player moves about 20 blocks away before the screen closes and sends the face, so
        // the server keeps the face empty.
        session.moveTo(0.5, 64, -20.5);
        session.closeScreen();
        assertArrayEquals(DrawingBlockEntity.EMPTY, server().getDraw(Direction.NORTH));
    }

    @Test
    void theScreenOpensOnAMirroredFaceTextureAndInANarrowWindow() {
        // Stone now renders mirrored, yet a click at (0, 0) is still stored at index 0.
        session.client.getBlockRenderer().mirrored.add(Blocks.STONE);
        session.useItemOn(POS, Direction.NORTH, InteractionHand.MAIN_HAND);
        paint(0, 0);
        session.closeScreen();
        assertEquals(DrawingColor.RED, server().getDraw(Direction.NORTH)[0]);

        // With a 200 by 270 window, opening and rendering the south face screen must not throw.
        session.resize(200, 270);
        session.useItemOn(POS, Direction.SOUTH, InteractionHand.MAIN_HAND);
        assertInstanceOf(DrawingBlockDrawingScreen.class, session.screen());
        session.render(100, 100);
    }

    @Test
    void breakingADrawnBlockActsAsTheOriginalBlock() {
        session.useItemOn(POS, Direction.NORTH, InteractionHand.MAIN_HAND);
        paint(0, 0);
        session.closeScreen();
        BlockState drawn = session.serverLevel.getBlockState(POS);
        Block block = drawn.getBlock();
        BlockState stone = Blocks.STONE.defaultBlockState();
        // The drawn block reports stone's sound, destroy progress and pick item.
        assertEquals(SoundType.STONE, block.getSoundType(drawn, session.serverLevel, POS, session.serverPlayer));
        assertEquals(stone.getDestroyProgress(session.serverPlayer, session.serverLevel, POS), drawn.getDestroyProgress(session.serverPlayer, session.serverLevel, POS));
        assertEquals(Vanilla.STONE, block.getCloneItemStack(session.serverLevel, POS, drawn, false, session.serverPlayer).getItem());

        session.breakBlock(POS);
        assertTrue(session.serverLevel.getBlockState(POS).isAir());
        assertEquals(1, session.serverLevel.drops.size());
        assertEquals(Vanilla.STONE, session.serverLevel.drops.getFirst().getItem());
        // The break level event carries stone's state id, and the single drop is stone.
        assertEquals(Block.getId(stone), session.serverLevel.levelEvents.getFirst().data());
    }

    @Test
    void crayonOnABlockThatIsNotAFullCubeDoesNothing() {
        // A slab is not a full cube, so the crayon changes nothing on either side and opens no
        // screen.
        session.setBlock(POS, Vanilla.STONE_SLAB.defaultBlockState());
        session.useItemOn(POS, Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals(Vanilla.STONE_SLAB.defaultBlockState(), session.serverLevel.getBlockState(POS));
        assertEquals(Vanilla.STONE_SLAB.defaultBlockState(), session.clientLevel.getBlockState(POS));
        assertNull(session.screen());
    }

    @Test
    void onADedicatedServerWithNoClientTheCrayonStillTurnsAFullBlockIntoADrawingBlock() throws Exception {
        // Clears the Minecraft singleton through reflection so the item's useOn runs as it would
        // with no client present.
        Field instance = Minecraft.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // a dedicated server has no client
        try {
            ItemStack stack = session.serverPlayer.getItemInHand(InteractionHand.MAIN_HAND);
            // Calls useOn on the server side directly, with a hit at the centre of the north face.
            stack.getItem().useOn(new UseOnContext(session.serverLevel, session.serverPlayer, InteractionHand.MAIN_HAND, stack,
                    new BlockHitResult(new Vec3(0.5, 64.5, 0), Direction.NORTH, POS, false)));
        } finally {
            // The finally block puts the client back even if useOn throws.
            instance.set(null, session.client);
        }
        assertTrue(session.serverLevel.getBlockState(POS).is(ModBlocks.DRAWING_BLOCK.get()));
        assertEquals(Blocks.STONE.defaultBlockState(), server().getState());
    }
}
