// Stand-in for Minecraft's ClientTooltipComponent: a line or image of a tooltip.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTextTooltip(text);
    }

    int getHeight(Font font);

    int getWidth(Font font);

    default void renderText(GuiGraphics graphics, Font font, int x, int y) {
    }

    default void renderImage(Font font, int x, int y, int width, int height, GuiGraphics graphics) {
    }
}
