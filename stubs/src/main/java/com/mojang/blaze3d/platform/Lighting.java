// Stand-in for blaze3d's Lighting: remembers the last lighting set up.
package com.mojang.blaze3d.platform;

public class Lighting {
    private Entry current = Entry.LEVEL;

    public void setupFor(Entry entry) {
        current = entry;
    }

    public Entry current() {
        return current;
    }

    public enum Entry {
        LEVEL,
        ITEMS_FLAT
    }
}
