// Stand-in for Minecraft's BlockGetter, with NeoForge's auxiliary light lookup.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;

public interface BlockGetter {
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    default AuxiliaryLightManager getAuxLightManager(BlockPos pos) {
        return null;
    }
}
