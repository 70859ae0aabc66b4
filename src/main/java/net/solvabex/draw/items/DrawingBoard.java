/*
 * Runs the drawing board item on both sides. On the client, use either asks the server to toggle
 * whether the board is shown (while crouching) or decodes the stored image and opens the drawing
 * screen. Before opening the screen it records the show flags of both hands' boards and asks the
 * server to clear them. On the server, inventoryTick gives every board that has no data a default
 * packed drawing, so client decoding normally finds data.
 */
package net.solvabex.draw.items;

import net.solvabex.draw.client.DrawClient;
import net.solvabex.draw.compounds.ByteArrayCompound;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.packets.SetShowDrawingBoardC2SPayload;
import net.solvabex.draw.packets.ToggleShowDrawingBoardC2SPayload;
import net.solvabex.draw.utils.DrawPacker;
import net.solvabex.draw.utils.DrawingColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jspecify.annotations.Nullable;

public class DrawingBoard extends Item implements IDrawable {
	/**
	 * Looked up by name at class load; if ItemUseAnimation has no constant with this name, valueOf
	 * throws and the class fails to initialise.
	 */
	public static final ItemUseAnimation DRAW_SHOW_DRAWING_BOARD = ItemUseAnimation.valueOf("DRAW_SHOW_DRAWING_BOARD");
	
	public DrawingBoard(Properties properties) {
		super(properties);
	}
	
	@Override
	public ItemStack getDefaultInstance() {
		return super.getDefaultInstance();
	}
	
	/**
	 * The server returns PASS, so the toggling and screen logic run only through the client branch
	 * and the packets it sends.
	 */
	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		if (level.isClientSide()) {
			if (DrawClient.isPlayerPressingCrouchKey()) {
				ClientPacketDistributor.sendToServer(new ToggleShowDrawingBoardC2SPayload());
			} else {
				ItemStack stack = player.getItemInHand(hand);
				// 256 entries, left null when the stack has no drawing data yet.
				DrawingColor[] draw = new DrawingColor[256];
				if (stack.has(ModDataComponent.DRAWING_DATA.get())) {
					draw = DrawPacker.unpackImage(stack.get(ModDataComponent.DRAWING_DATA.get()).array());
				}
				DrawingColor[] finalDraw = draw;
				
				if (FMLEnvironment.getDist().isClient()) {
					// Flags are read from both hands, not just the one in use, and default to
					// false when the component is absent or the held item is not a board.
					ItemStack mainItem = player.getItemInHand(InteractionHand.MAIN_HAND);
					ItemStack offItem = player.getItemInHand(InteractionHand.OFF_HAND);
					boolean mainBool = false;
					boolean offBool = false;
					if (mainItem.is(ModItems.DRAWING_BOARD)) {
						mainBool = mainItem.has(ModDataComponent.DRAWING_BOARD_SHOW.get())
								? mainItem.get(ModDataComponent.DRAWING_BOARD_SHOW.get())
								: false;
					}
					if (offItem.is(ModItems.DRAWING_BOARD)) {
						offBool = offItem.has(ModDataComponent.DRAWING_BOARD_SHOW.get())
								? offItem.get(ModDataComponent.DRAWING_BOARD_SHOW.get())
								: false;
					}
					// Sent after the flags are read, so the screen receives the values from before
					// the server clears them.
					ClientPacketDistributor.sendToServer(new SetShowDrawingBoardC2SPayload(false, false));
					DrawClient.openDrawingBoardDrawScreen(finalDraw, stack, mainBool, offBool);
				}
			}
			
			return InteractionResult.CONSUME;
		}
		
		return InteractionResult.PASS;
	}
	
	@Override
	public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
		// Written on the server side only; stacks that already have drawing data are never
		// touched.
		byte[] currentDrawing = new byte[] { -128, -1, 0 };
		if (!stack.has(ModDataComponent.DRAWING_DATA.get())) {
			stack.set(ModDataComponent.DRAWING_DATA.get(), new ByteArrayCompound(currentDrawing));
		}
	}
}
