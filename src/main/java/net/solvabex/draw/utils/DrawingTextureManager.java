/*
 * Keeps client-side dynamic textures for drawings, one per string id, in the static textures map.
 * newTexture creates an instance, which allocates a NativeImage and registers it under the draw
 * namespace; setImage or setPixel change only the CPU-side pixels, and update must follow to
 * upload them. extractGlow splits one drawing into a normal and a glowing texture, and close
 * releases the registration and drops the map entry.
 */
package net.solvabex.draw.utils;

import com.mojang.blaze3d.platform.NativeImage;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import oshi.util.tuples.Pair;

public class DrawingTextureManager implements AutoCloseable {

  /**
   * Keyed by the bare id, which is also the identifier path, so getTexture(Identifier) can look up
   * by path.
   */
  public static final Map<String, DrawingTextureManager> textures = new HashMap<>();

  private final NativeImage nativeImage;
  private final DynamicTexture dynamicTexture;
  private final Identifier textureIdentifier;
  private String id;

  private DrawingTextureManager(int width, int height, String textureId) {
    nativeImage = new NativeImage(width, height, false);
    id = textureId;
    dynamicTexture = new DynamicTexture(() -> id, nativeImage);

    // The identifier is draw:<id>, so the id has to be a valid resource path.
    textureIdentifier = Identifier.fromNamespaceAndPath("draw", id);
    Minecraft.getInstance().getTextureManager().register(textureIdentifier, dynamicTexture);
  }

  public void update() {
    // Uploads the NativeImage to the GPU, then registers again under the same identifier.
    dynamicTexture.upload();
    Minecraft.getInstance().getTextureManager().register(textureIdentifier, dynamicTexture);
  }

  public void setImage(DrawingColor[] argbPixels) {
    for (int y = 0; y < nativeImage.getHeight(); y++) {
      for (int x = 0; x < nativeImage.getWidth(); x++) {
        // Pixels are row-major at index x + y * width, so the array must hold at least width *
        // height entries; null cells become fully transparent.
        if (argbPixels[x + y * nativeImage.getWidth()] != null) {
          int color = argbPixels[x + y * nativeImage.getWidth()].getColor();
          int a = (color >> 24) & 0xFF;
          int r = (color >> 16) & 0xFF;
          int g = (color >> 8) & 0xFF;
          int b = color & 0xFF;

          // Swaps red and blue: RED 0xFFE03D3D is written as 0xFF3D3DE0.
          nativeImage.setPixelABGR(x, y, (a << 24) | (b << 16) | (g << 8) | r);
        } else {
          nativeImage.setPixelABGR(x, y, 0);
        }
      }
    }
  }

  public void setPixel(DrawingColor argbPixel, int x, int y) {
    if (argbPixel != null) {
      int color = argbPixel.getColor();
      int a = (color >> 24) & 0xFF;
      int r = (color >> 16) & 0xFF;
      int g = (color >> 8) & 0xFF;
      int b = color & 0xFF;

      nativeImage.setPixelABGR(x, y, (a << 24) | (b << 16) | (g << 8) | r);
    } else {
      nativeImage.setPixelABGR(x, y, 0);
    }
  }

  public void setImageAndUpdate(DrawingColor[] argbPixel) {
    setImage(argbPixel);
    update();
  }

  public void setPixelAndUpdate(DrawingColor argbPixel, int x, int y) {
    setPixel(argbPixel, x, y);
    update();
  }

  public Identifier getTextureIdentifier() {
    return textureIdentifier;
  }

  @Override
  public void close() {
    var texture = dynamicTexture;
    // The two-argument remove drops the entry only if it still maps to this instance, so closing a
    // replaced texture leaves its successor registered.
    textures.remove(id, this);
    Identifier textureId = Identifier.fromNamespaceAndPath("draw", id);
    Minecraft.getInstance().getTextureManager().release(textureId);
    texture.close();
  }

  public static DrawingTextureManager replaceTexture(String oldTextureId, String newTextureId, int newTextureWidth, int newTextureHeight) {
    // The old id must be present, otherwise get returns null and the close call throws.
    textures.get(oldTextureId).close();
    return newTexture(newTextureWidth, newTextureHeight, newTextureId);
  }

  public DynamicTexture getDynamicTexture() {
    return dynamicTexture;
  }

  public static DrawingTextureManager newTexture(int width, int height, String id) {
    // Removed before closing so any earlier texture under this id is freed rather than left
    // registered when the new one is put.
    var old = textures.remove(id);
    if (old != null) old.close();

    DrawingTextureManager texture = new DrawingTextureManager(width, height, id);
    textures.put(id, texture);
    return texture;
  }

  public static Pair<DrawingTextureManager, DrawingTextureManager> extractGlow(int width, int height, DrawingColor[] draw, String normalId, String glowId) {
    DrawingColor[] glow = new DrawingColor[draw.length];
    DrawingColor[] normal = new DrawingColor[draw.length];
    Arrays.fill(glow, DrawingColor.NONE);
    Arrays.fill(normal, DrawingColor.NONE);

    for (int i = 0; i < draw.length; i++) {
      var color = draw[i];
      // Every cell must be non-null; NONE is not glowing, so it lands in normal, and each array
      // keeps NONE wherever the other holds the color.
      if (color.isGlowing())
        glow[i] = color;
      else
        normal[i] = color;
    }

    var normalTexture = newTexture(width, height, normalId);
    var glowTexture = newTexture(width, height, glowId);

    normalTexture.setImageAndUpdate(normal);
    glowTexture.setImageAndUpdate(glow);
    return new Pair<>(normalTexture, glowTexture);
  }

  public static Pair<DrawingTextureManager, DrawingTextureManager> replaceExtractGlow(int width, int height, DrawingColor[] draw, String oldNormalId, String newNormalId, String oldGlowId, String newGlowId) {
    textures.get(oldNormalId).close();
    textures.get(oldGlowId).close();
    return extractGlow(width, height, draw, newNormalId, newGlowId);
  }

  /**
   * Returns the SHA-256 digest as 64 lowercase hex characters.
   */
  public static String hash(byte[] data) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      byte[] hash = digest.digest(data);

      StringBuilder result = new StringBuilder();
      for (byte b : hash)
        result.append(String.format("%02x", b));
      return result.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  public static DrawingTextureManager getTexture(Identifier identifier) throws NullPointerException {
    // Only the path is used, so the namespace of the identifier is ignored.
    var ret = textures.getOrDefault(identifier.getPath(), null);
    if (ret == null) throw new NullPointerException("Couldn't find texture \"" + identifier.getPath() + "\"");
    return ret;
  }

  public static DrawingTextureManager getTexture(String textureIdPrefix, String textureUUID) throws NullPointerException {
    // The key is the prefix and the id joined with no separator.
    var ret = textures.getOrDefault(textureIdPrefix + textureUUID, null);
    if (ret == null) throw new NullPointerException("Couldn't find texture \"" + textureIdPrefix + textureUUID + "\"");
    return ret;
  }

}
