/*
 * Per-frame state for one canvas: its hash plus plain and glowing render types, each with a draw
 * flag.
 */
package net.solvabex.draw.client.renderer;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

public class DrawingCanvasBlockEntityRendererState extends BlockEntityRenderState {

    public String drawHash;

    public RenderTypeShouldRender renderType;
    public RenderTypeShouldRender glowingRenderType;

}
