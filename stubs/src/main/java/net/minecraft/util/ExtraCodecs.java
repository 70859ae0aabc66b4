// Stand-in for Minecraft's ExtraCodecs: NBT as itself.
package net.minecraft.util;

import java.util.function.Function;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.Tag;

public class ExtraCodecs {
    public static final Codec<Tag> NBT = Codec.of(Function.identity(), Function.identity());
}
