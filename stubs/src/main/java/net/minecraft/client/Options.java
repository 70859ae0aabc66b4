// Stand-in for Minecraft's Options: the key the mod reads.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyShift = new KeyMapping("key.sneak");
}
