/*
 * Per-frame snapshot for a block entity renderer. It holds one texture key string for each of the
 * six faces. For each face it also holds a plain and a glowing render type, each paired with its
 * own draw flag, plus the level and block state. All fields are public and mutable, and nothing
 * here fills or checks them.
 */
package net.solvabex.draw.client.renderer;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class DrawingBlockEntityRendererState extends BlockEntityRenderState {

    public String northHash;
    public String southHash;
    public String eastHash;
    public String westHash;
    public String upHash;
    public String downHash;

    public RenderTypeShouldRender northRenderer;
    public RenderTypeShouldRender southRenderer;
    public RenderTypeShouldRender eastRenderer;
    public RenderTypeShouldRender westRenderer;
    public RenderTypeShouldRender upRenderer;
    public RenderTypeShouldRender downRenderer;
    public RenderTypeShouldRender glowingNorthRenderer;
    public RenderTypeShouldRender glowingSouthRenderer;
    public RenderTypeShouldRender glowingEastRenderer;
    public RenderTypeShouldRender glowingWestRenderer;
    public RenderTypeShouldRender glowingUpRenderer;
    public RenderTypeShouldRender glowingDownRenderer;

    public Level level;
    public BlockState state;

}
