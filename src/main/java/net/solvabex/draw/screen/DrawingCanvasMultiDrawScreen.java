/*
 * Editor for a canvas that spans several blocks, each block being a 16×16 zone. Every block's
 * border texture is cut from one 20×20 background according to its connection type. The scale is
 * chosen so the whole canvas fits on screen. On finish, the per-block drawings are batched into
 * update payloads that are each sent once their encoded size reaches 30 KiB.
 */
package net.solvabex.draw.screen;

import java.util.ArrayList;
import java.util.List;

import net.solvabex.draw.blocks.CanvasConnection;
import net.solvabex.draw.packets.DrawingCanvasMultiDrawUpdateC2SPayload;
import net.solvabex.draw.utils.DrawingColor;
import net.solvabex.draw.utils.UVCalculator;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jetbrains.annotations.NotNull;

public class DrawingCanvasMultiDrawScreen extends MultiDrawScreen {

    public DrawingCanvasMultiDrawScreen(BlockPos origin, BlockPos clickedPos,
                                        int canvasWidthBlocks, int canvasHeightBlocks,
                                        DrawingColor[][] draws, CanvasConnection.ConnectionType[] connections, BlockPos[] poses) {
        super(origin, clickedPos, 16, 16, canvasWidthBlocks, canvasHeightBlocks,
              draws, connections, poses);
    }

    @Override
    public @NotNull Identifier getBackgroundTexture() { return Identifier.fromNamespaceAndPath("draw", "textures/gui/drawing_board_background.png"); }

    @Override
    public UVCalculator getUVCalculatorFromConnections(CanvasConnection.ConnectionType connection) {
        // Starts from the inner 16×16 area at (2,2) of the 20×20 texture; each connected side
        // extends the zone by 2 into that side's border strip. With up and right connected this
        // gives setZone(2, 0, 18, 18).
        UVCalculator calc = new UVCalculator(20, 20);
        int uOff = connection.getDirs().u() ? 2 : 0;
        int lOff = connection.getDirs().l() ? 2 : 0;
        calc.setZone(2 - lOff, 2 - uOff, 16 + lOff + (connection.getDirs().r() ? 2 : 0), 16 + uOff + (connection.getDirs().d() ? 2 : 0));
        return calc;
    }

    @Override
    public int getBackgroundTextureWithBordersWidth() { return 20; }

    @Override
    public int getBackgroundTextureWithBordersHeight() { return 20; }

    @Override
    public int getScaleFactor() {
        // Extra space is added to the canvas size in blocks. Example: 3×2 blocks on a 480×270
        // screen gives fullWidth 3·16+64=112 and fullHeight 2·16+4=36, so scaleX=4, scaleY=7 and
        // the result is 4.
        int fullWidth = canvasWidthBlocks * drawZoneWidth + 4 + 60;
        int fullHeight = canvasHeightBlocks * drawZoneHeight + 4;

        int scaleX = width / fullWidth;
        int scaleY = height / fullHeight;

        // Integer division floors, and the lower bound of 1 keeps very large canvases drawable at
        // scale 1.
        return Math.max(1, Math.min(scaleX, scaleY));
    }

    @Override
    public void finishDraw(byte[][] currentDrawing) {
        // The size threshold is checked after each update is added, so a sent payload can exceed
        // it by that last update.
        final int MAX_PAYLOAD_SIZE = 30 * 1024;
        List<DrawingCanvasMultiDrawUpdateC2SPayload.DrawingUpdate> packets = new ArrayList<>();
        // drawingPositions and currentDrawing are matched by index; null positions are skipped and
        // add nothing.
        for (int i = 0; i < drawingPositions.length; ++i) {
            BlockPos pos = drawingPositions[i];
            if (pos != null) {
                packets.add(new DrawingCanvasMultiDrawUpdateC2SPayload.DrawingUpdate(pos, currentDrawing[i]));
                // The payload is rebuilt after every addition only to measure its encoded size; at
                // or above the limit it is sent and the batch starts empty.
                DrawingCanvasMultiDrawUpdateC2SPayload payload = new DrawingCanvasMultiDrawUpdateC2SPayload(clickedPos, packets.toArray(new DrawingCanvasMultiDrawUpdateC2SPayload.DrawingUpdate[0]));
                if (DrawingCanvasMultiDrawUpdateC2SPayload.getEncodedSize(payload) >= MAX_PAYLOAD_SIZE) {
                    ClientPacketDistributor.sendToServer(payload);
                    packets.clear();
                }
            }
        }
        // Sends the remainder; if every position was null, no packet is sent at all.
        if (!packets.isEmpty()) ClientPacketDistributor.sendToServer(new DrawingCanvasMultiDrawUpdateC2SPayload(clickedPos, packets.toArray(new DrawingCanvasMultiDrawUpdateC2SPayload.DrawingUpdate[0])));
    }
}
