// Stand-in for Minecraft's ItemUseAnimation, with the constant the mod's enumextensions.json adds in the real game.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE,
    DRAW_SHOW_DRAWING_BOARD
}
