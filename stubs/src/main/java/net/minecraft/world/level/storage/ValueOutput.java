// Stand-in for Minecraft's ValueOutput, with NeoForge's store(CompoundTag) that merges a tag's entries in.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public interface ValueOutput {
    void store(CompoundTag tag);
}
