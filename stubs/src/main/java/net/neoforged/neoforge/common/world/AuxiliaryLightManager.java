// Stand-in for NeoForge's AuxiliaryLightManager: per-position light levels set by block entities.
package net.neoforged.neoforge.common.world;

import net.minecraft.core.BlockPos;

public interface AuxiliaryLightManager {
    void setLightAt(BlockPos pos, int lightValue);

    int getLightAt(BlockPos pos);
}
