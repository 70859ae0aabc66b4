/*
 * Holds client-side entry points, plus the handler for the client data run, which registers the
 * model provider. Each open method builds a screen from what it is given and shows it with
 * setScreen, replacing whatever screen was open. The canvas method first resolves the whole
 * connected canvas structure around the clicked block through DrawCommon. It then passes that
 * structure's origin, size, per-tile drawings, connections and poses to the screen.
 */
package net.solvabex.draw.client;

import net.solvabex.draw.common.DrawCommon;
import net.solvabex.draw.datagen.ModModelProvider;
import net.solvabex.draw.screen.DrawingBlockDrawingScreen;
import net.solvabex.draw.screen.DrawingBoardDrawScreen;
import net.solvabex.draw.screen.DrawingCanvasMultiDrawScreen;
import net.solvabex.draw.utils.DrawingColor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

// Client-only entry points called from common code inside isClientSide() branches, and the client data run
@EventBusSubscriber(modid = "draw", value = Dist.CLIENT)
public class DrawClient {
    // Declared by META-INF/enumextensions.json
    public static final HumanoidModel.ArmPose DRAWING_BOARD_SHOW_POSE = HumanoidModel.ArmPose.valueOf("DRAW_SHOW_DRAWING_BOARD_POSE");

    @SubscribeEvent
    public static void gatherData(GatherDataEvent.Client event) {
        // ModModelProvider writes the mod's generated models when the client data run gathers its
        // providers.
        event.createProvider(ModModelProvider::new);
    }

    public static boolean isPlayerPressingCrouchKey() {
        // Reads whether the sneak key binding is held on this client right now.
        return Minecraft.getInstance().options.keyShift.isDown();
    }

    public static void openDrawingBoardDrawScreen(DrawingColor[] draw, ItemStack stack, boolean mainShow, boolean offShow) {
        Minecraft.getInstance().setScreen(new DrawingBoardDrawScreen(draw, stack, mainShow, offShow));
    }

    public static void openDrawingCanvasMultiDrawScreen(BlockPos clickedPos, Level level) {
        // The structure is resolved against the client's own level, so it reflects the canvases
        // and drawings this client currently holds.
        DrawCommon.ResolvedDrawingCanvasStructure structure = DrawCommon.resolveDrawingCanvasStructure(clickedPos, level);
        // clickedPos goes in alongside the origin so the screen knows which tile of the grid was
        // clicked.
        Minecraft.getInstance().setScreen(new DrawingCanvasMultiDrawScreen(structure.origin(), clickedPos, structure.width(), structure.height(),
                structure.draws(), structure.connections(), structure.poses()));
    }

    public static void openDrawingBlockDrawScreen(DrawingColor[] draw, Level level, BlockPos pos, BlockState state, Direction dir) {
        Minecraft.getInstance().setScreen(new DrawingBlockDrawingScreen(draw, level, pos, state, dir));
    }
}
