/*
 * Turns a right-clicked full-cube block into a drawing block and, on the client, opens the drawing
 * screen for the clicked face. useOn first checks that the target is a full cube; the client also
 * checks that the rendered model is one part whose quads span all six faces. It then swaps in
 * DRAWING_BLOCK and stores the replaced state in the new block entity. Clicking a block that is
 * already a drawing block only reopens the screen. The static helpers are pure geometry checks on
 * baked quads, with a tolerance of 0.0001.
 */
package net.solvabex.draw.items;

import java.util.ArrayList;
import java.util.List;

import net.solvabex.draw.block_entities.DrawingBlockEntity;
import net.solvabex.draw.client.DrawClient;
import net.solvabex.draw.init.ModBlocks;
import net.solvabex.draw.utils.DrawingColor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;

import org.joml.Vector3fc;

public class Crayon extends Item {
	public static final int DURABILITY = 7015680;
	private final DrawingColor color;
	
	public Crayon(Properties properties, DrawingColor color) {
		super(properties);
		this.color = color;
	}
	
	public DrawingColor getColor() {
		return this.color;
	}
	
	/**
	 * Every path returns TRY_WITH_EMPTY_HAND, whether or not a block was converted.
	 */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		if (!context.getLevel().getBlockState(context.getClickedPos()).is(ModBlocks.DRAWING_BLOCK.get())) {
			// Both sides must pass the collision shape test; only the client can also inspect the
			// model, so a server may convert a block the client would refuse.
			if (context.getLevel().getBlockState(context.getClickedPos()).getShape(context.getLevel(), context.getClickedPos())
					.equals(Shapes.block())
					// Block models exist only on the client: the server goes by the shape alone
					&& (!context.getLevel().isClientSide() || isFullCubeModel(Minecraft.getInstance().getBlockRenderer()
							.getBlockModel(context.getLevel().getBlockState(context.getClickedPos())), context.getLevel(),
							context.getClickedPos(), context.getLevel().getBlockState(context.getClickedPos())))) {
				// Captured before setBlock, because the replacement overwrites the state that the
				// block entity must remember.
				BlockState original = context.getLevel().getBlockState(context.getClickedPos());
				
				// Flag 3 notifies neighbours and sends the change to clients.
				context.getLevel().setBlock(context.getClickedPos(), ModBlocks.DRAWING_BLOCK.get().defaultBlockState(), 3);
				// The cast relies on DRAWING_BLOCK creating a DrawingBlockEntity as soon as it is
				// placed.
				DrawingBlockEntity entity = (DrawingBlockEntity) context.getLevel().getBlockEntity(context.getClickedPos());
				entity.setState(original);
				
				if (context.getLevel().isClientSide()) {
					DrawClient.openDrawingBlockDrawScreen(entity.getDraw(context.getClickedFace()), context.getLevel(), context.getClickedPos(),
							entity.getState(), context.getClickedFace());
				}
			}
		} else {
			// The block entity is reused as is, so drawings already stored on its faces are kept.
			DrawingBlockEntity entity = (DrawingBlockEntity) context.getLevel().getBlockEntity(context.getClickedPos());
			
			if (context.getLevel().isClientSide()) {
				DrawClient.openDrawingBlockDrawScreen(entity.getDraw(context.getClickedFace()), context.getLevel(), context.getClickedPos(),
						entity.getState(), context.getClickedFace());
			}
		}
		
		return InteractionResult.TRY_WITH_EMPTY_HAND;
	}
	
	/**
	 * A block counts as a full cube only if its model yields exactly one part, so multipart or
	 * layered models are rejected even when they look cubic.
	 */
	public static boolean isFullCubeModel(final BlockStateModel model, final BlockAndTintGetter level, final BlockPos pos,
			final BlockState blockState) {
		final List<BlockModelPart> parts = new ArrayList<>();
		// A fixed seed makes random model variants resolve to the same part on every check.
		model.collectParts(level, pos, blockState, RandomSource.create(0L), parts);

		if (parts.size() != 1) {
			return false;
		}

		final BlockModelPart part = parts.getFirst();
		return isFullCubePart(part);
	}

	/**
	 * All six directions must be covered; one face without quads or with off-face vertices rejects
	 * the whole part.
	 */
	private static boolean isFullCubePart(BlockModelPart part) {
		for (final Direction direction : Direction.values()) {
			final List<BakedQuad> quads = part.getQuads(direction);
			if (!coversFullFace(quads, direction)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Each face is mapped to 2D coordinates and the bounding box of all vertices must reach 0 and
	 * 1 on both axes. For example, an UP quad with corners (0,1,0) and (1,1,1) gives u and v from
	 * 0 to 1 and passes, while a top at y=0.5 fails isOnFace. Only the extremes are checked, not
	 * whether the area between them is filled.
	 */
	private static boolean coversFullFace(List<BakedQuad> quads, Direction direction) {
		if (quads.isEmpty()) {
			return false;
		}

		float minU = Float.MAX_VALUE;
		float minV = Float.MAX_VALUE;
		float maxU = -Float.MAX_VALUE;
		float maxV = -Float.MAX_VALUE;

		for (BakedQuad quad : quads) {
			for (int i = 0; i < 4; i++) {
				final var pos = quad.position(i);
				if (!isOnFace(pos, direction)) {
					return false;
				}

				final float u;
				final float v;
				// The coordinate along the face normal is dropped; the remaining two become u and
				// v.
				switch (direction.getAxis()) {
				case X -> {
					u = pos.z();
					v = pos.y();
				}
				case Y -> {
					u = pos.x();
					v = pos.z();
				}
				case Z -> {
					u = pos.x();
					v = pos.y();
				}
				default -> throw new AssertionError();
				}

				minU = Math.min(minU, u);
				maxU = Math.max(maxU, u);
				minV = Math.min(minV, v);
				maxV = Math.max(maxV, v);
			}
		}

		return approximatelyZero(minU) && approximatelyOne(maxU) && approximatelyZero(minV) && approximatelyOne(maxV);
	}

	/**
	 * Vertices must lie on the block boundary plane for that direction: 0 for WEST, DOWN and
	 * NORTH, 1 for EAST, UP and SOUTH.
	 */
	private static boolean isOnFace(Vector3fc pos, Direction direction) {
		return switch (direction) {
		case WEST -> approximatelyZero(pos.x());
		case EAST -> approximatelyOne(pos.x());
		case DOWN -> approximatelyZero(pos.y());
		case UP -> approximatelyOne(pos.y());
		case NORTH -> approximatelyZero(pos.z());
		case SOUTH -> approximatelyOne(pos.z());
		};
	}

	/**
	 * A tolerance of 0.0001 absorbs float rounding in baked positions.
	 */
	private static boolean approximatelyZero(float value) {
		return Math.abs(value) < 0.0001f;
	}

	private static boolean approximatelyOne(float value) {
		return Math.abs(value - 1) < 0.0001f;
	}
}
