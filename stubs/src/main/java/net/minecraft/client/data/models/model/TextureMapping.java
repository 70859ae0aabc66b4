// Stand-in for Minecraft's TextureMapping: textures by slot.
package net.minecraft.client.data.models.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureMapping {
    private final Map<TextureSlot, Identifier> slots = new HashMap<>();

    public TextureMapping put(TextureSlot slot, Identifier texture) {
        slots.put(slot, texture);
        return this;
    }

    public Identifier get(TextureSlot slot) {
        for (TextureSlot current = slot; current != null; current = current.getParent()) {
            Identifier texture = slots.get(current);
            if (texture != null) return texture;
        }
        throw new IllegalStateException("Can't find texture for slot " + slot.getId());
    }
}
