/*
 * Byte buffer whose pop methods discard the last written bytes, never going below zero.
 */
package net.solvabex.draw.utils;

import java.io.ByteArrayOutputStream;

public class UndoableByteArrayOutputStream extends ByteArrayOutputStream {
  public void pop() {
    if (count > 0) {
      count -= 1;
    }
  }

  public void pop(int amount) {
    count = Math.max(0, count - amount);
  }
}
