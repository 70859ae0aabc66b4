/*
 * Registers the mod's items in a deferred item register: the drawing board, the stamp and one
 * crayon per DrawingColor. Crayons are created in a static loop and kept in an ordered map keyed
 * by colour, which other code reads through getCrayons. register(bus) must be called so the
 * deferred entries get their values.
 */
package net.solvabex.draw.init;

import java.util.LinkedHashMap;
import java.util.Map;

import net.solvabex.draw.items.Crayon;
import net.solvabex.draw.items.DrawingBoard;
import net.solvabex.draw.items.Stamp;
import net.solvabex.draw.utils.DrawingColor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("draw");
	
	/**
	 * The map keeps insertion order, which is DrawingColor declaration order, so callers iterating
	 * it see colours in a stable order.
	 */
	private static final Map<DrawingColor, DeferredItem<Crayon>> CRAYONS = new LinkedHashMap<>();
	/**
	 * The board stacks to one and can be worn in the head slot through the equippable component.
	 */
	public static final DeferredItem<DrawingBoard> DRAWING_BOARD = ITEMS.registerItem("drawing_board",
			prop -> new DrawingBoard(prop.stacksTo(1).component(DataComponents.EQUIPPABLE,
					Equippable.builder(EquipmentSlot.HEAD).build())));
	public static final DeferredItem<Stamp> STAMP = ITEMS.registerItem("stamp", prop -> new Stamp(prop.stacksTo(1)));
	
	static {
		for (DrawingColor color : DrawingColor.values()) {
			// Each colour yields an id like "<serialized name>_crayon"; the lambda captures that
			// loop's colour, so every crayon instance knows its own colour.
			DeferredItem<Crayon> crayon = ITEMS.registerItem(color.getSerializedName() + "_crayon", prop -> new Crayon(prop.durability(Crayon.DURABILITY), color));
			CRAYONS.put(color, crayon);
		}
	}
	
	/**
	 * Returns the map itself rather than a copy, so callers share the one instance filled by the
	 * static block.
	 */
	public static Map<DrawingColor, DeferredItem<Crayon>> getCrayons() {
		return CRAYONS;
	}
	
	public static void register(IEventBus bus) {
		ITEMS.register(bus);
	}
}
