/*
 * A container menu with no slots that only records which inventory slot holds the stamp being
 * carved. The client-side constructor reads that slot index from the open-menu buffer as a VarInt.
 */
package net.solvabex.draw.menu;

import net.solvabex.draw.init.ModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class StampCarvingMenu extends AbstractContainerMenu {
    public final int stampSlot;
    public final Inventory inventory;

    public StampCarvingMenu(int containerId, Inventory inventory, int stampSlot){
        super(ModMenus.STAMP_CARVING_MENU.get(), containerId);
        this.stampSlot = stampSlot;
        this.inventory = inventory;
    }
    public StampCarvingMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, data.readVarInt());
    }
    /**
     * Reads the slot on every call, so it reflects whatever that slot holds now.
     */
    public ItemStack getStamp(){
        return inventory.getItem(stampSlot);
    }

    @Override
    public boolean stillValid(Player player) {
        // Always true, so nothing closes the menu from this check, and quickMoveStack moves
        // nothing.
        return true;
    }
    @Override
    public ItemStack quickMoveStack(Player player, int i) {
        return ItemStack.EMPTY;
    }
}
