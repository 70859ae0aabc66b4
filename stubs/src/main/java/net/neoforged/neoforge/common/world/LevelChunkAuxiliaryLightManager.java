// Stand-in for NeoForge's LevelChunkAuxiliaryLightManager: a map of light levels.
package net.neoforged.neoforge.common.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

/**
 * Unlike NeoForge's manager, this one belongs to no chunk and is never saved.
 */
public class LevelChunkAuxiliaryLightManager implements AuxiliaryLightManager {
    private final Map<BlockPos, Integer> lights = new HashMap<>();

    @Override
    public void setLightAt(BlockPos pos, int lightValue) {
        if (lightValue > 0) lights.put(pos, lightValue);
        else lights.remove(pos);
    }

    @Override
    public int getLightAt(BlockPos pos) {
        return lights.getOrDefault(pos, 0);
    }
}
