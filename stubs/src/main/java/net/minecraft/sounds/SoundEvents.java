// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class SoundEvents {
    public static final SoundEvent AXE_STRIP = create("item.axe.strip");
    public static final SoundEvent BRUSH_GENERIC = create("item.brush.brushing.generic");
    public static final SoundEvent BUCKET_EMPTY = create("item.bucket.empty");
    public static final SoundEvent UI_CARTOGRAPHY_TABLE_TAKE_RESULT = create("ui.cartography_table.take_result");
    public static final Holder<SoundEvent> ITEM_BREAK = new Holder.Reference<>(
            ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("sound_event")), Identifier.withDefaultNamespace("entity.item.break")),
            create("entity.item.break"));

    /**
     * Only builds the event; Minecraft registers each sound in the sound event registry.
     */
    private static SoundEvent create(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
