// Stand-in for Minecraft's LevelChunk: holds NeoForge's auxiliary light data of its 16x16 column.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;
import net.neoforged.neoforge.common.world.LevelChunkAuxiliaryLightManager;

public class LevelChunk {
    private final AuxiliaryLightManager lightManager = new LevelChunkAuxiliaryLightManager();

    public AuxiliaryLightManager getAuxLightManager(ChunkPos pos) {
        return lightManager;
    }
}
