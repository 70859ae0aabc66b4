// Stand-in for Minecraft's ClientTextTooltip: one line of tooltip text.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FormattedCharSequence;

public class ClientTextTooltip implements ClientTooltipComponent {
    private final FormattedCharSequence text;

    public ClientTextTooltip(FormattedCharSequence text) {
        this.text = text;
    }

    @Override
    public int getHeight(Font font) {
        return 10;
    }

    @Override
    public int getWidth(Font font) {
        return font.width(text.text());
    }

    @Override
    public void renderText(GuiGraphics graphics, Font font, int x, int y) {
        graphics.drawString(font, text.text(), x, y, -1);
    }
}
