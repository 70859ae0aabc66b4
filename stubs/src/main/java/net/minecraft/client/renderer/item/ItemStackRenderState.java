// Stand-in for Minecraft's ItemStackRenderState (type only).
package net.minecraft.client.renderer.item;

public class ItemStackRenderState {
}
