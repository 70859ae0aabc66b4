// Stand-in for Minecraft's ChatFormatting: the colour the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
