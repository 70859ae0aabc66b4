// Stand-in for Minecraft's InputWithModifiers.
package net.minecraft.client.input;

public interface InputWithModifiers {
}
