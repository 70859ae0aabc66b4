package net.solvabex.draw.items;

/**
 * Marker interface with no members, implemented by DrawingBoard.
 */
public interface IDrawable {
	
}
