// Stand-in for Minecraft's ByteTag.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
}
