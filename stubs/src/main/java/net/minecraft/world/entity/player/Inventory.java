// Stand-in for Minecraft's Inventory: 36 main slots, then feet, legs, chest, head and the off hand (slot 40).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    private final NonNullList<ItemStack> equipment = NonNullList.withSize(5, ItemStack.EMPTY);
    private int selected;

    public Inventory(Player player) {
    }

    public int getContainerSize() {
        return 41;
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        selected = slot;
    }

    public ItemStack getItem(int slot) {
        // Slots past 40 throw here; Minecraft returns an empty stack for them.
        return slot < 36 ? items.get(slot) : equipment.get(slot - 36);
    }

    public void setItem(int slot, ItemStack stack) {
        // Minecraft ignores writes to slots past 40.
        if (slot < 36) items.set(slot, stack);
        else equipment.set(slot - 36, stack);
    }

    public NonNullList<ItemStack> getNonEquipmentItems() {
        return items;
    }
}
