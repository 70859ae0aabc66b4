/*
 * Tooltip component holding a boolean array; getData returns the same reference the constructor
 * was given.
 */
package net.solvabex.draw.common.tooltips;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class StampTooltipComponent implements TooltipComponent {
    private final boolean[] data;

    public StampTooltipComponent(boolean[] data) {
        this.data = data;
    }

    public boolean[] getData() {
        return this.data;
    }
}
