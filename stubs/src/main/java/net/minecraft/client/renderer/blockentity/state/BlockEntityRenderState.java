// Stand-in for Minecraft's BlockEntityRenderState: what every block entity renderer extracts.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityRenderState {
    public BlockPos blockPos;
    public BlockState blockState;
    public int lightCoords;
    public ModelFeatureRenderer.CrumblingOverlay breakProgress;
}
