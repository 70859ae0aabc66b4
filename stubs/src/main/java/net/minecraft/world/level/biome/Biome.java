// Stand-in for Minecraft's Biome (type only).
package net.minecraft.world.level.biome;

public class Biome {
}
