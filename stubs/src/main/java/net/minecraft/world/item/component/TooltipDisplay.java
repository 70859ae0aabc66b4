// Stand-in for Minecraft's TooltipDisplay (type only).
package net.minecraft.world.item.component;

public class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();
}
