// Stand-in for NeoForge's RegisterClientExtensionsEvent.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterClientExtensionsEvent extends Event {
    private final Map<Item, IClientItemExtensions> itemExtensions;

    public RegisterClientExtensionsEvent(Map<Item, IClientItemExtensions> itemExtensions) {
        this.itemExtensions = itemExtensions;
    }

    @SafeVarargs
    public final void registerItem(IClientItemExtensions extensions, Holder<Item>... items) {
        // A second registration for an item silently replaces the first here, whereas NeoForge
        // throws on duplicates.
        for (Holder<Item> item : items) itemExtensions.put(item.value(), extensions);
    }
}
