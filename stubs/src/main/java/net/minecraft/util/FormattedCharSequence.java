// Stand-in for Minecraft's FormattedCharSequence: laid-out text, kept as its plain string.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();
}
