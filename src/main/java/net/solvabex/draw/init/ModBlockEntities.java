/*
 * Registers the two block entity types of the "draw" namespace in a deferred register, each bound
 * to a single block from ModBlocks. The factories look up their blocks lazily, so the types exist
 * only once register(bus) has attached the register to the mod event bus and registration has run.
 */
package net.solvabex.draw.init;

import java.util.function.Supplier;

import net.solvabex.draw.block_entities.DrawingBlockEntity;
import net.solvabex.draw.block_entities.DrawingCanvasBlockEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "draw");
	
	/**
	 * Only DRAWING_CANVAS_BLOCK is listed as a valid block, so this entity type is only created
	 * for that block.
	 */
	public static final Supplier<BlockEntityType<DrawingCanvasBlockEntity>> DRAWING_CANVAS_BE = BLOCK_ENTITIES.register("drawing_canvas_be",
			() -> new BlockEntityType<>(DrawingCanvasBlockEntity::new, false, ModBlocks.DRAWING_CANVAS_BLOCK.get()));
	
	public static final Supplier<BlockEntityType<DrawingBlockEntity>> DRAWING_BLOCK_BE = BLOCK_ENTITIES.register("drawing_block_be",
			() -> new BlockEntityType<>(DrawingBlockEntity::new, false, ModBlocks.DRAWING_BLOCK.get()));
	
	/**
	 * Must be called during mod construction; until then the suppliers above have no value behind
	 * them.
	 */
	public static void register(IEventBus bus) {
		BLOCK_ENTITIES.register(bus);
	}
}
