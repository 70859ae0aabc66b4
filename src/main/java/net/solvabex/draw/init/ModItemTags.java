/*
 * Builds item tag keys in the "draw" namespace that resolve to the crayons and all_crayons tags.
 */
package net.solvabex.draw.init;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModItemTags {
	public static final TagKey<Item> CRAYONS = createTag("crayons");
	public static final TagKey<Item> ALL_CRAYONS = createTag("all_crayons");
	
	/**
	 * Only creates the key; which items belong to the tag is decided by tag data, not here.
	 */
	private static TagKey<Item> createTag(String name) {
        return ItemTags.create(Identifier.fromNamespaceAndPath("draw", name));
    }
}
