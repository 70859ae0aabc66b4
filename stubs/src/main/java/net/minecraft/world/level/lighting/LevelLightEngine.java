// Stand-in for Minecraft's LevelLightEngine: no light propagation; block light is read from the blocks.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    public void checkBlock(BlockPos pos) {
    }
}
