/*
 * Wraps an array of drawing colours; the record keeps the array reference as given.
 */
package net.solvabex.draw.client.renderer;

import net.solvabex.draw.utils.DrawingColor;

public record DrawingBoardRendererData(DrawingColor[] colors) {}
