// Stand-in for Minecraft's DynamicTexture: a texture made from a NativeImage in memory.
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private final Supplier<String> label;
    private final NativeImage pixels;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this.label = label;
        this.pixels = pixels;
    }

    /**
     * Empty here, while Minecraft's upload copies the pixels to the GPU texture.
     */
    public void upload() {
    }

    public NativeImage getPixels() {
        return pixels;
    }

    @Override
    public void close() {
        pixels.close();
    }

    @Override
    public String toString() {
        return "DynamicTexture{" + label.get() + "}";
    }
}
