// Stand-in for Minecraft's NBT Tag: a node of the stand-in's tag tree.
package net.minecraft.nbt;

import java.util.Optional;

public interface Tag {
    default Optional<CompoundTag> asCompound() {
        return Optional.empty();
    }
}
