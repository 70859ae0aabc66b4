/*
 * Converts drawings to and from compact bytes: packImage run-length encodes a color array that
 * unpackImage expands back, and packStamp and unpackStamp map 49 booleans to the low 49 bits of a
 * long.
 */
package net.solvabex.draw.utils;

import java.util.ArrayList;
import java.util.List;

public class DrawPacker {

  // Run-length encoding: a byte with the high bit set is a color id followed by a repeat count byte.
  public static byte[] packImage(DrawingColor[] pixels) {
    var ret = new UndoableByteArrayOutputStream();
    if (pixels.length == 0) return ret.toByteArray();

    for (int i = 0; i < pixels.length; ) {
      byte colorId = 0;
      var pixel = pixels[i];
      // Null pixels are written as id 0, which unpackImage reads back as NONE.
      if (pixel != null) colorId = pixel.getId();
      int count = 1;
      while (i + count < pixels.length) {
        // Runs stop at 255 so the count fits one unsigned byte; for example RED, RED, RED, WHITE
        // packs as 0x85, 3, 0x01.
        if ((pixels[i + count] != pixel) || (count >= 255)) break;
        count += 1;
      }
      if (count > 1) {
        ret.write((colorId & 0x7F) | 0x80);
        ret.write((byte) count);
      } else {
        ret.write((colorId & 0x7F));
      }
      i += count;
    }

    return ret.toByteArray();
  }

  public static DrawingColor[] unpackImage(byte[] packedImage) {
    var ret = new ArrayList<DrawingColor>();
    boolean countAsStreak = false;
    DrawingColor streakColor = null;
    for (byte current : packedImage) {
      if (countAsStreak) {
        countAsStreak = false;
        // The count byte is read unsigned, so a run of 255 written as byte -1 comes back as 255.
        for (int i = 0; i < (short) (current & 0xFF); i++) {
          ret.add(streakColor);
        }
        continue;
      }

      // A marker as the very last byte, with no count after it, adds no pixels.
      if ((current & 0x80) == 0x80) {
        countAsStreak = true;
        streakColor = DrawingColor.getFromId((byte) (current & 0x7F));
        continue;
      }

      ret.add(DrawingColor.getFromId(current));
    }
    return ret.toArray(new DrawingColor[0]);
  }

  public static boolean[] unpackStamp(long stamp) {
    boolean[] ret = new boolean[49];
    for (int i = 0; i < 49; i++)
      ret[i] = (stamp >> i & 1) == 1;
    return ret;
  }

  public static long packStamp(boolean[] stamp) {
    long ret = 0;
    // The array must hold at least 49 entries; any entries beyond index 48 are ignored.
    for (int i = 0; i < 49; i++) {
      var current = stamp[i];
      if (current) {
        ret |= 1L << i;
      }
    }
    return ret;
  }
}
