/*
 * Pairs a render type with a flag saying whether to draw it.
 */
package net.solvabex.draw.client.renderer;

import net.minecraft.client.renderer.rendertype.RenderType;

public record RenderTypeShouldRender(RenderType renderType, boolean shouldRender) {}
