/*
 * Defines the palette: each color carries a wire id, an ARGB value, a glow flag and the dye item
 * that supplies it. Ids run from 0x0 to 0x20 in declaration order with no gaps, which BY_ID relies
 * on, and both getFromId and BY_ID turn unknown ids into NONE, so packed images and network
 * packets decode any byte to some color.
 */
package net.solvabex.draw.utils;

import io.netty.buffer.ByteBuf;

import java.util.function.IntFunction;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public enum DrawingColor implements StringRepresentable {

  /**
   * NONE has alpha 0, so it renders fully transparent, and it has no dye item.
   */
  NONE("none", (byte) 0x0, 0x000000, false, null),
  WHITE("white", (byte) 0x1, 0xFFF8F8F8, false, Items.WHITE_DYE),
  LIGHT_GRAY("light_gray", (byte) 0x2, 0xFFBFBFBF, false, Items.LIGHT_GRAY_DYE),
  GRAY("gray", (byte) 0x3, 0xFF8F8F8F, false, Items.GRAY_DYE),
  BLACK("black", (byte) 0x4, 0xFF3F3E43, false, Items.BLACK_DYE),
  RED("red", (byte) 0x5, 0xFFE03D3D, false, Items.RED_DYE),
  ORANGE("orange", (byte) 0x6, 0xFFFF8432, false, Items.ORANGE_DYE),
  YELLOW("yellow", (byte) 0x7, 0xFFFFDD32, false, Items.YELLOW_DYE),
  LIME("lime", (byte) 0x8, 0xFF95D820, false, Items.LIME_DYE),
  GREEN("green", (byte) 0x9, 0xFF7A9944, false, Items.GREEN_DYE),
  LIGHT_BLUE("light_blue", (byte) 0xa, 0xFF95B8EA, false, Items.LIGHT_BLUE_DYE),
  CYAN("cyan", (byte) 0xb, 0xFF3D7A95, false, Items.CYAN_DYE),
  BLUE("blue", (byte) 0xc, 0xFF3E6DB6, false, Items.BLUE_DYE),
  PURPLE("purple", (byte) 0xd, 0xFFBB7BDE, false, Items.PURPLE_DYE),
  MAGENTA("magenta", (byte) 0xe, 0xFFE08FDA, false, Items.MAGENTA_DYE),
  PINK("pink", (byte) 0xf, 0xFFEFB4D2, false, Items.PINK_DYE),
  BROWN("brown", (byte) 0x10, 0xFF9C7154, false, Items.BROWN_DYE),
  /**
   * Glowing variants reuse the dye item of their plain counterpart and differ only by id, shade
   * and the glow flag.
   */
  GLOWING_WHITE("glowing_white", (byte) 0x11, 0xFFFFFFFF, true, Items.WHITE_DYE),
  GLOWING_LIGHT_GRAY("glowing_light_gray", (byte) 0x12, 0xFFA3A3A3, true, Items.LIGHT_GRAY_DYE),
  GLOWING_GRAY("glowing_gray", (byte) 0x13, 0xFF757575, true, Items.GRAY_DYE),
  GLOWING_BLACK("glowing_black", (byte) 0x14, 0xFF000000, true, Items.BLACK_DYE),
  GLOWING_RED("glowing_red", (byte) 0x15, 0xFFFF0000, true, Items.RED_DYE),
  GLOWING_ORANGE("glowing_orange", (byte) 0x16, 0xFFFF7B24, true, Items.ORANGE_DYE),
  GLOWING_YELLOW("glowing_yellow", (byte) 0x17, 0xFFF5F51B, true, Items.YELLOW_DYE),
  GLOWING_LIME("glowing_lime", (byte) 0x18, 0xFF80FF00, true, Items.LIME_DYE),
  GLOWING_GREEN("glowing_green", (byte) 0x19, 0xFF7CB31D, true, Items.GREEN_DYE),
  GLOWING_LIGHT_BLUE("glowing_light_blue", (byte) 0x1a, 0xFF78ADFA, true, Items.LIGHT_BLUE_DYE),
  GLOWING_CYAN("glowing_cyan", (byte) 0x1b, 0xFF3F8EB0, true, Items.CYAN_DYE),
  GLOWING_BLUE("glowing_blue", (byte) 0x1c, 0xFF2C6AC9, true, Items.BLUE_DYE),
  GLOWING_PURPLE("glowing_purple", (byte) 0x1d, 0xFFCE75FF, true, Items.PURPLE_DYE),
  GLOWING_MAGENTA("glowing_magenta", (byte) 0x1e, 0xFFED7EE5, true, Items.MAGENTA_DYE),
  GLOWING_PINK("glowing_pink", (byte) 0x1f, 0xFFF7ABD2, true, Items.PINK_DYE),
  GLOWING_BROWN("glowing_brown", (byte) 0x20, 0xFFAD7751, true, Items.BROWN_DYE);

  private final byte id;
  /**
   * ARGB with alpha in the top byte; DrawingTextureManager reorders it to ABGR before writing
   * pixels.
   */
  private final int color;
  private final boolean isGlowing;
  private final String colorName;
  private final Item dyeItem;

  DrawingColor(String colorName, byte id, int color, boolean isGlowing, Item dyeItem) {
    this.colorName = colorName;
    this.id = id;
    this.color = color;
    this.isGlowing = isGlowing;
    this.dyeItem = dyeItem;
  }

  public byte getId() {
    return id;
  }

  public boolean isGlowing() {
    return isGlowing;
  }

  /**
   * Moves NONE to the end: NONE gets values().length - 1 = 32, every other color its id minus one,
   * so WHITE is 0 and GLOWING_BROWN is 31.
   */
  public byte getSortId() {
    return switch (this) {
      case NONE -> (byte) (values().length - 1);
      default -> (byte) (getId() - 1);
    };
  }

  public int getColor() {
    return color;
  }

  public String getSerializedName() {
    return colorName;
  }

  /**
   * ByIdMap.continuous indexes colors by getId; ids outside 0 to 32 fall back to index zero, which
   * is NONE.
   */
  private static final IntFunction<DrawingColor> BY_ID = ByIdMap.continuous(DrawingColor::getId, values(), ByIdMap.OutOfBoundsStrategy.ZERO);
  /**
   * Sends a color as its id and reads it back through BY_ID.
   */
  public static final StreamCodec<ByteBuf, DrawingColor> STREAM_CODEC = ByteBufCodecs.idMapper(BY_ID, DrawingColor::getId);

  /**
   * Linear scan over the 33 values, giving the same result as BY_ID for any byte id.
   */
  public static DrawingColor getFromId(byte id) {
    for (DrawingColor color : values()) {
      if (color.getId() == id) return color;
    }
    return NONE;
  }

  public Item getDyeItem() {
    return dyeItem;
  }
}
