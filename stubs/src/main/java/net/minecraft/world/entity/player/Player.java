// Stand-in for Minecraft's Player: a profile, an inventory and the open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    public AbstractContainerMenu containerMenu;
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);

    protected Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND);
    }
}
