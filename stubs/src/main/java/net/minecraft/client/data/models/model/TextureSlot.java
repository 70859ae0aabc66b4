// Stand-in for Minecraft's TextureSlot: a texture variable of a model, falling back to its parent slot.
package net.minecraft.client.data.models.model;

public final class TextureSlot {
    /**
     * Only four of the game's texture slots are declared here; the real class also has many
     * others, such as side and top.
     */
    public static final TextureSlot ALL = create("all");
    public static final TextureSlot TEXTURE = create("texture", ALL);
    public static final TextureSlot PARTICLE = create("particle", TEXTURE);
    public static final TextureSlot LAYER0 = create("layer0");
    private final String id;
    private final TextureSlot parent;

    private TextureSlot(String id, TextureSlot parent) {
        this.id = id;
        this.parent = parent;
    }

    public static TextureSlot create(String id) {
        return new TextureSlot(id, null);
    }

    public static TextureSlot create(String id, TextureSlot parent) {
        return new TextureSlot(id, parent);
    }

    public String getId() {
        return id;
    }

    public TextureSlot getParent() {
        return parent;
    }
}
