/*
 * Implements the stamp item, which opens the carving menu while uncarved and is named and
 * described from its shape data once carved. use works out which inventory slot holds the stamp
 * and passes it to both the server menu and, through the open-menu buffer, the client menu. The
 * name and the advanced tooltip read the same STAMP_SHAPE_DATA component.
 */
package net.solvabex.draw.items;

import java.util.function.Consumer;

import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.menu.StampCarvingMenu;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class Stamp extends Item {
	public Stamp(Properties properties) {
		super(properties);
	}
	
	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// Only the server opens the menu; the client returns SUCCESS without further work.
		if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
			int slot;
			if (hand == InteractionHand.MAIN_HAND) {
				slot = player.getInventory().getSelectedSlot();
			} else {
				// Index 40 is the offhand slot in the player inventory, which is how the menu
				// finds a stamp used from the offhand.
				slot = 40;
			}
			ItemStack stack = player.getInventory().getItem(slot);
			// A stamp that already carries shape data is treated as carved and cannot be carved
			// again.
			if (stack.has(ModDataComponent.STAMP_SHAPE_DATA.get())) {
				return InteractionResult.PASS;
			}
			
			// The slot is written as a var-int after the menu id, and the client menu factory
			// registered in ModMenus reads it back.
			serverPlayer.openMenu(
			        new SimpleMenuProvider((id, inv, menuPlayer) -> new StampCarvingMenu(id, inv, slot),
			                Component.translatable("menu.draw.stamp_carving")),
			        buf -> buf.writeVarInt(slot));
		}
		
		return InteractionResult.SUCCESS;
	}
	
	@Override
	public Component getName(ItemStack stack) {
		if (stack.has(ModDataComponent.STAMP_SHAPE_DATA.get())) {
			// The shape name is resolved to a string here and concatenated, giving for example the
			// translated shape followed by the translated item name.
			return Component.literal(
			        stack.get(ModDataComponent.STAMP_SHAPE_DATA.get()).shape().getTranslated() + " "
			                + Component.translatable("item.draw.stamp").getString());
		}
		
		return Component.translatable("item.draw.stamp");
	}
	
	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
		if (flag.isAdvanced()) {
			// Shown only with advanced tooltips: CUSTOM shows the stored custom shape value, other
			// shapes show their translated name, and a missing component or shape shows the
			// not-carved text.
			tooltipAdder.accept(Component.translatable("tooltip.draw.item.image",
					stack.has(ModDataComponent.STAMP_SHAPE_DATA.get()) && stack.get(ModDataComponent.STAMP_SHAPE_DATA.get()).shape() != null
							? stack.get(ModDataComponent.STAMP_SHAPE_DATA.get()).shape() == StampsShapes.CUSTOM
									? stack.get(ModDataComponent.STAMP_SHAPE_DATA.get()).customStampShape()
									: stack.get(ModDataComponent.STAMP_SHAPE_DATA.get()).shape().getTranslated()
							: Component.translatable("tooltip.draw.item.image_not_carved"))
					.withColor(ChatFormatting.DARK_GRAY.getColor()));
		}
	}
}
