// Stand-in for Minecraft's BlockModelDefinitionGenerator: a block's blockstate file.
package net.minecraft.client.data.models.blockstates;

import com.google.gson.JsonElement;

import net.minecraft.world.level.block.Block;

public interface BlockModelDefinitionGenerator {
    Block block();

    JsonElement create();
}
