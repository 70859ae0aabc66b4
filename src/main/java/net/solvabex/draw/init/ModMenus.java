/*
 * Registers the stamp carving menu type in the "draw" namespace through a deferred register
 * attached to the mod event bus by register(bus).
 */
package net.solvabex.draw.init;

import net.solvabex.draw.menu.StampCarvingMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "draw");
	
	/**
	 * IMenuTypeExtension.create builds the client-side menu from a buffer, which is how the slot
	 * number written by Stamp.use reaches the client copy of StampCarvingMenu.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<StampCarvingMenu>> STAMP_CARVING_MENU = MENUS.register("stamp_carving_menu", () -> IMenuTypeExtension.create(StampCarvingMenu::new));
	
	public static void register(IEventBus bus) {
		MENUS.register(bus);
	}
}
