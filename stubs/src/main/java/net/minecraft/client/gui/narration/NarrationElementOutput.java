// Stand-in for Minecraft's NarrationElementOutput (type only: the host has no narrator).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
