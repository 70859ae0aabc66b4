/*
 * Draws a 7 by 7 grid from a boolean array as a tooltip image, with one 7-pixel tile per cell.
 * Each tile shows a carved or a normal texture depending on its entry, and the size is fixed at 49
 * by 49 to fit exactly seven tiles.
 */
package net.solvabex.draw.client.tooltips;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.Identifier;

public class ClientStampTooltipComponent implements ClientTooltipComponent {

    private final boolean[] stampData;

    public ClientStampTooltipComponent(boolean[] stampData) {
        this.stampData = stampData;
    }

    @Override
    public int getHeight(Font font) {
        return 49;
    }

    @Override
    public int getWidth(Font font) {
        return 49;
    }

    @Override
    public void renderImage(Font font, int x, int y, int width, int height, GuiGraphics graphics) {
        for(int ly = 0; ly < 7; ly++)
            for(int lx = 0; lx < 7; lx++) {

                // The entry index is lx + ly * 7 in row-major order, so the array needs at least
                // 49 entries. UVs 0 to 1 stretch the whole texture over each 7-pixel tile.
                graphics.blit(Identifier.fromNamespaceAndPath("draw", "textures/gui/tooltips/stamp_" + (stampData[lx + ly * 7] ? "carved" : "normal") + ".png"), x + lx * 7, y + ly * 7, x + lx * 7 + 7, y + ly * 7 + 7, 0f, 1f, 0f, 1f);

            }
    }
}
