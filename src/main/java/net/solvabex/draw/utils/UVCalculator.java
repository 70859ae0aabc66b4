/*
 * Converts a pixel rectangle inside an image of fixed size into normalized texture coordinates;
 * setZone must be called first, else the getters return 0. For example, image width 64 with x 16
 * and width 16 gives u0 0.25 and u1 0.5.
 */
package net.solvabex.draw.utils;

public class UVCalculator {
  private final int imageWidth;
  private final int imageHeight;
  private int pixelX0, pixelX1;
  private int pixelY0, pixelY1;

  public UVCalculator(int imageWidth, int imageHeight) {
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
  }

  public void setZone(int x, int y, int width, int height) {
    this.pixelX0 = x;
    this.pixelY0 = y;
    this.pixelX1 = x + width;
    this.pixelY1 = y + height;
  }

  public float getU0() {
    return 1.0f / imageWidth * pixelX0;
  }

  public float getU1() {
    return 1.0f / imageWidth * pixelX1;
  }

  public float getV0() {
    return 1.0f / imageHeight * pixelY0;
  }

  public float getV1() {
    return 1.0f / imageHeight * pixelY1;
  }
}
