// Stand-in for Minecraft's ClientTooltipPositioner (type only: the host draws tooltips at the mouse).
package net.minecraft.client.gui.screens.inventory.tooltip;

public interface ClientTooltipPositioner {
}
