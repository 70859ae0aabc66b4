// Stand-in for Minecraft's GuiGraphics: records what is drawn (no pixels).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphics {
    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    /**
     * Nothing is rasterized: each call only stores its rectangle after the pose transform, rounded
     * and ordered so x0 and y0 are the minimum corner, and UV or texture-size arguments are
     * dropped.
     */
    private void record(String kind, Identifier texture, float x0, float y0, float x1, float y1, int color, String text) {
        Vector2f from = pose.transformPosition(new Vector2f(x0, y0));
        Vector2f to = pose.transformPosition(new Vector2f(x1, y1));
        drawn.add(new Drawn(kind, texture, Math.round(Math.min(from.x, to.x)), Math.round(Math.min(from.y, to.y)), Math.round(Math.max(from.x, to.x)), Math.round(Math.max(from.y, to.y)), color, text));
    }

    public void blit(Identifier texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        record("blit", texture, x0, y0, x1, y1, -1, null);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        record("blit", texture, x, y, x + width, y + height, color, null);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        record("sprite", sprite, x, y, x + width, y + height, -1, null);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        record("fill", null, x0, y0, x1, y1, color, null);
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        record("text", null, x, y, x + font.width(text), y + font.lineHeight, color, text);
    }

    /**
     * dropShadow is ignored here, while the game draws a shadow when it is true.
     */
    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawString(font, text.getString(), x, y, color);
    }

    /**
     * The positioner and background are ignored and no frame or padding is drawn; components
     * simply stack downward from x and y.
     */
    public void renderTooltip(Font font, List<ClientTooltipComponent> components, int x, int y, ClientTooltipPositioner positioner, Identifier background) {
        int top = y;
        for (ClientTooltipComponent component : components) {
            component.renderText(this, font, x, top);
            component.renderImage(font, x, top, component.getWidth(font), component.getHeight(font), this);
            top += component.getHeight(font);
        }
    }

    public record Drawn(String kind, Identifier texture, int x0, int y0, int x1, int y1, int color, String text) {
    }
}
