/*
 * Registers three item data components in the "draw" namespace: a stamp's shape data, a drawing's
 * packed bytes and a boolean show flag for the drawing board. Each one is persistent, so it is
 * saved with the stack. Each is also network-synchronized, so clients receive it with the stack.
 * The codec and stream codec given for a component must encode the same value type. register
 * attaches the register to the mod event bus.
 */
package net.solvabex.draw.init;

import com.mojang.serialization.Codec;

import net.solvabex.draw.compounds.ByteArrayCompound;
import net.solvabex.draw.compounds.StampDataCompound;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponent {
	public static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "draw");
	
	public static final DeferredHolder<DataComponentType<?>, DataComponentType<StampDataCompound>> STAMP_SHAPE_DATA = DATA_COMPONENTS.registerComponentType("stamp_shape_data",
			builder -> builder.persistent(StampDataCompound.CODEC).networkSynchronized(StampDataCompound.STREAM_CODEC));
	
	/**
	 * SaveReloadTest sets four raw bytes on a board and expects the same array back after reload.
	 */
	public static final DeferredHolder<DataComponentType<?>, DataComponentType<ByteArrayCompound>> DRAWING_DATA = DATA_COMPONENTS.registerComponentType("drawing_data",
			builder -> builder.persistent(ByteArrayCompound.CODEC).networkSynchronized(ByteArrayCompound.STREAM_CODEC));
	
	/**
	 * Both codecs are plain booleans, so an unset component reads as null from ItemStack.get, not
	 * as false.
	 */
	public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> DRAWING_BOARD_SHOW = DATA_COMPONENTS.registerComponentType("drawing_board_show",
			builder -> builder.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));
	
	public static void register(IEventBus bus) {
		DATA_COMPONENTS.register(bus);
	}
}
