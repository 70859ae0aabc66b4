/*
 * Drawing editor for the drawing board item: a 16×16 canvas over a fixed 20×20 board background
 * with no tint or rotation. On finish it sends the drawing and the two show flags to the server.
 * It then writes the drawing into the client's item stack and builds the normal and glow textures
 * locally unless either is already cached under the drawing's hash.
 */
package net.solvabex.draw.screen;

import java.util.List;

import net.solvabex.draw.compounds.ByteArrayCompound;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.packets.DrawingBoardDrawUpdateC2SPayload;
import net.solvabex.draw.packets.SetShowDrawingBoardC2SPayload;
import net.solvabex.draw.utils.DrawingColor;
import net.solvabex.draw.utils.DrawingTextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jetbrains.annotations.NotNull;

public class DrawingBoardDrawScreen extends DrawScreen {

    /**
     * Passed through unchanged to the server in finishDraw.
     */
    private final boolean showMain;
    private final boolean showOff;
    private final ItemStack stack;

    public DrawingBoardDrawScreen(DrawingColor[] draw, ItemStack stack, boolean mainBool, boolean offBool) {
        super(16, 16, draw);
        showMain = mainBool;
        showOff = offBool;
        this.stack = stack;
    }

    @Override
    public @NotNull List<Identifier> getBackgroundTexture() {
        return List.of(Identifier.fromNamespaceAndPath("draw", "textures/gui/drawing_board_background.png"));
    }

    @Override
    public List<Integer> getBackgroundTextureColors() {
        return List.of(-1);
    }

    @Override
    public List<Integer> getBackgroundTextureDirs() {
        return List.of(0);
    }

    /**
     * The background is 20 pixels wide while the drawable zone is 16.
     */
    @Override
    public int getBackgroundTextureWidth() {
        return 20;
    }

    @Override
    public int getBackgroundTextureHeight() {
        return 20;
    }

    @Override
    public int getScaleFactor() {
        return 8;
    }

    @Override
    public void finishDraw(byte[] currentDrawing) {
        ClientPacketDistributor.sendToServer(new DrawingBoardDrawUpdateC2SPayload(currentDrawing));
        ClientPacketDistributor.sendToServer(new SetShowDrawingBoardC2SPayload(showMain, showOff));
        // Writing the component first means the cache check below hashes exactly the bytes just
        // drawn.
        this.stack.set(ModDataComponent.DRAWING_DATA.get(), new ByteArrayCompound(currentDrawing));
        // Texture keys come from a hash of the drawing bytes, so identical drawings share cached
        // textures. Generation happens only when neither the normal key nor the glow key is
        // present, and it uses the screen's current colour array.
        if (DrawingTextureManager.textures.getOrDefault("drawing_" + DrawingTextureManager.hash(stack.get(ModDataComponent.DRAWING_DATA).array()), null) == null
                && DrawingTextureManager.textures.getOrDefault("drawing_glow_" + DrawingTextureManager.hash(stack.get(ModDataComponent.DRAWING_DATA).array()), null) == null)
        DrawingTextureManager.extractGlow(drawZoneWidth, drawZoneHeight, draw,
                "drawing_" + DrawingTextureManager.hash(currentDrawing),
                "drawing_glow_" + DrawingTextureManager.hash(currentDrawing));
    }
}
