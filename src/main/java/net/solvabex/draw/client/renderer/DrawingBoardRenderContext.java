/*
 * Holds a main and an off ItemStack in static fields shared by every caller. The setters store the
 * given reference without copying it, and the getters return ItemStack.EMPTY until a setter runs.
 */
package net.solvabex.draw.client.renderer;

import net.minecraft.world.item.ItemStack;

public final class DrawingBoardRenderContext {
    private static ItemStack mainStack = ItemStack.EMPTY;
    private static ItemStack offStack = ItemStack.EMPTY;

    public static void setMain(ItemStack item) {
        mainStack = item;
    }

    public static void setOff(ItemStack item) {
        offStack = item;
    }

    public static ItemStack getMain() {
        return mainStack;
    }

    public static ItemStack getOff() {
        return offStack;
    }
}
