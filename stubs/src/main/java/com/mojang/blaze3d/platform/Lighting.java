// Stand-in for blaze3d's Lighting (no lights are set up: the host draws nothing).
package com.mojang.blaze3d.platform;

public class Lighting {
    public void setupFor(Entry entry) {
    }

    public enum Entry {
        LEVEL,
        ITEMS_FLAT
    }
}
