// The stand-in host's example: loads the mod the way FML would, prints what it registered, then plays a short drawing session.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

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
            System.out.println("Creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\", icon " + tab.getIconItem().getHoverName().getString() + ":");
            for (ItemStack stack : tab.getDisplayItems()) System.out.println("  " + stack.getHoverName().getString());
        }
        System.out.println("Payloads to the server: " + session.loader.payloads.keySet());

        BlockPos pos = new BlockPos(0, 64, 0);
        System.out.println();
        System.out.println("A red crayon used on the north face of stone at " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + ":");
        session.give(new ItemStack(BuiltInRegistries.ITEM.get(Identifier.fromNamespaceAndPath(modId, "red_crayon")).orElseThrow().value()));
        session.setBlock(pos, Blocks.STONE.defaultBlockState());
        session.useItemOn(pos, Direction.NORTH, InteractionHand.MAIN_HAND);
        System.out.println("  the block is now " + session.serverLevel.getBlockState(pos) + ", the open screen " + session.screen().getClass().getSimpleName());
        // Each pass clicks two points on one row, with x offsets mirrored about i = 7.5: i = 2
        // clicks x 196 and 284, and i = 13 clicks 284 and 196, so the strokes cross and trace both
        // diagonals from row 2 to row 13.
        for (int i = 2; i < 14; i++) {
            session.click(176 + 8 * i + 4, 71 + 8 * i + 4);
            session.click(176 + 8 * (15 - i) + 4, 71 + 8 * i + 4);
        }
        session.closeScreen();
        System.out.println("  after closing it, the server's block entity stores this north face:");
        try {
            // The block entity's class belongs to the loaded mod, so getDraw is reached by
            // reflection; its 256 entries are then read row by row as x + y * 16.
            Object[] face = (Object[]) session.serverLevel.getBlockEntity(pos).getClass().getMethod("getDraw", Direction.class).invoke(session.serverLevel.getBlockEntity(pos), Direction.NORTH);
            for (int y = 0; y < 16; y++) {
                StringBuilder row = new StringBuilder("    ");
                for (int x = 0; x < 16; x++) {
                    String colour = ((StringRepresentable) face[x + y * 16]).getSerializedName();
                    row.append(colour.equals("none") ? '.' : Character.toUpperCase(colour.charAt(0)));
                }
                System.out.println(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("  and the red crayon has " + session.serverPlayer.getInventory().getItem(0).getDamageValue() + " uses spent");
    }
}
