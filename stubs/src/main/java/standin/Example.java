// The stand-in host's example: loads the mod the way FML would and prints what it registered.
package standin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class Example {
    public static void main(String[] args) {
        Session session = Session.start();
        String modId = session.loader.modId;
        System.out.println("Loaded mod '" + modId + "' from " + session.loader.mod.getClass().getName());
        System.out.println("Items:");
        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            if (!id.getNamespace().equals(modId)) continue;
            ItemStack stack = new ItemStack(item);
            System.out.println("  " + id + " \"" + stack.getHoverName().getString() + "\"" + (stack.getMaxDamage() > 0 ? ", durability " + stack.getMaxDamage() : ", stacks to " + stack.getMaxStackSize()));
        }
        System.out.println("Blocks:");
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            if (id.getNamespace().equals(modId)) System.out.println("  " + id + (block.asItem() != null ? " (with item)" : " (no item)"));
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("Creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\":");
            for (ItemStack stack : tab.getDisplayItems()) System.out.println("  " + stack.getHoverName().getString());
        }
        System.out.println("Payloads to the server: " + session.loader.payloads.keySet());
    }
}
