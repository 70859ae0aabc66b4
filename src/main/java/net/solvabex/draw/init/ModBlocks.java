/*
 * Registers the canvas and the drawing block in the "draw" namespace, and a block item for the
 * canvas only. register attaches the deferred register to the mod event bus so both blocks are
 * created when block registration runs.
 */
package net.solvabex.draw.init;

import net.solvabex.draw.blocks.DrawingBlock;
import net.solvabex.draw.blocks.DrawingCanvasBlock;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("draw");
	
	public static final DeferredBlock<DrawingCanvasBlock> DRAWING_CANVAS_BLOCK = BLOCKS.registerBlock("drawing_canvas", DrawingCanvasBlock::new);
	public static final DeferredBlock<DrawingBlock> DRAWING_BLOCK = BLOCKS.registerBlock("drawing_block", DrawingBlock::new);
	
	static {
		// The drawing block gets no item; LoadTest checks that its asItem is null.
		ModItems.ITEMS.registerSimpleBlockItem("drawing_canvas", DRAWING_CANVAS_BLOCK);
	}
	
	public static void register(IEventBus bus) {
		BLOCKS.register(bus);
	}
}
