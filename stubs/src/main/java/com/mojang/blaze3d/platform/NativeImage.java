// Stand-in for blaze3d's NativeImage: real pixels in ABGR, kept in a Java array.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setPixelABGR(int x, int y, int abgr) {
        pixels[x + y * width] = abgr;
    }

    public int getPixel(int x, int y) {
        return pixels[x + y * width];
    }

    /**
     * Frees nothing here, whereas the real NativeImage releases its native pixel memory when
     * closed.
     */
    @Override
    public void close() {
    }
}
