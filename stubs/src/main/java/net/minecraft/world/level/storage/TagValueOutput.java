// Stand-in for Minecraft's TagValueOutput: a ValueOutput into a compound tag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag = new CompoundTag();

    /**
     * Minecraft's version takes a problem reporter as its argument.
     */
    public static TagValueOutput createWithoutContext() {
        return new TagValueOutput();
    }

    @Override
    public void store(CompoundTag entries) {
        for (String key : entries.keySet()) tag.put(key, entries.get(key));
    }

    public CompoundTag buildResult() {
        return tag;
    }
}
