// Stand-in for Minecraft's TextureManager: registered textures by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public void release(Identifier id) {
        AbstractTexture texture = textures.remove(id);
        if (texture != null) texture.close();
    }

    /**
     * Unregistered ids give null here, while Minecraft loads and registers a texture for them.
     */
    public AbstractTexture getTexture(Identifier id) {
        return textures.get(id);
    }
}
