/*
 * Defines the mod's single creative tab and fills it with the mod's items. The icon and contents
 * are built lazily from the registered items in ModItems and ModBlocks, so the tab only works
 * after those registers have run.
 */
package net.solvabex.draw.init;

import java.util.function.Supplier;

import net.solvabex.draw.utils.DrawingColor;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
	public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "draw");
	
	/**
	 * The icon looks up the RED crayon in the crayon map; ModItems fills that map with every
	 * DrawingColor, so the lookup finds an entry.
	 */
	public static final Supplier<CreativeModeTab> DRAW_TAB = TABS.register("draw_tab", () -> CreativeModeTab.builder()
            .icon(() -> new ItemStack(ModItems.getCrayons().get(DrawingColor.RED).get()))
            .title(Component.translatable("tabs.draw"))
            .displayItems((itemDisplayParameters, output) -> {
            	// The crayon map is a LinkedHashMap filled in DrawingColor.values() order, so
            	// crayons appear in the tab in enum declaration order before the other items.
            	ModItems.getCrayons().forEach((color, item) -> output.accept(item));
            	output.accept(ModItems.DRAWING_BOARD);
            	output.accept(ModBlocks.DRAWING_CANVAS_BLOCK);
            	output.accept(ModItems.STAMP);
            }).build());
	
	public static void register(IEventBus bus) {
		TABS.register(bus);
	}
}
