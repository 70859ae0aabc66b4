// Stand-in for Minecraft's Player: a profile, an inventory, the open menu and the reach of its hands.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    /**
     * Fixed here; Minecraft reads the player's block interaction range attribute.
     */
    private static final double BLOCK_INTERACTION_RANGE = 4.5;
    /**
     * Fixed standing height; Minecraft's eye height changes with pose, such as crouching.
     */
    private static final double EYE_HEIGHT = 1.62;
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

    // Whether the block's cube comes within the player's block interaction range, plus distance, of its eyes
    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        double eyeX = position().x, eyeY = position().y + EYE_HEIGHT, eyeZ = position().z;
        double dx = Math.max(0, Math.max(pos.getX() - eyeX, eyeX - pos.getX() - 1));
        double dy = Math.max(0, Math.max(pos.getY() - eyeY, eyeY - pos.getY() - 1));
        double dz = Math.max(0, Math.max(pos.getZ() - eyeZ, eyeZ - pos.getZ() - 1));
        double range = BLOCK_INTERACTION_RANGE + distance;
        return dx * dx + dy * dy + dz * dz < range * range;
    }
}
