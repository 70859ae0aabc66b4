/*
 * Defines the canvas block, which joins with neighbouring canvases into one larger picture. Each
 * state stores the side the canvas faces. It also stores, for each of the four picture sides,
 * whether the neighbour there is a canvas facing the same way. connect recomputes those flags when
 * the block is placed and on every neighbour shape update. Static helpers turn a facing into the
 * world directions of the picture's top, bottom, left and right, which is how connect finds its
 * neighbours. Using the block on the client opens the multi-canvas screen, and its light comes
 * from the auxiliary light manager rather than from the state.
 */
package net.solvabex.draw.blocks;

import com.mojang.serialization.MapCodec;

import net.solvabex.draw.block_entities.DrawingCanvasBlockEntity;
import net.solvabex.draw.client.DrawClient;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;

import org.jspecify.annotations.Nullable;

// UP/DOWN/LEFT/RIGHT are the sides of the picture as DrawingCanvasBlockEntityRenderer draws it on the FACING side
public class DrawingCanvasBlock extends BaseEntityBlock {
    /**
     * Built from the constructor that takes only Properties; codec() returns it.
     */
    public static final MapCodec<DrawingCanvasBlock> CODEC = simpleCodec(DrawingCanvasBlock::new);
    /**
     * Takes all six directions, so a canvas can lie on a floor or hang on a ceiling as well as sit
     * on a wall.
     */
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class);
    /**
     * Each of these four flags is true when the neighbour on that picture side continues the same
     * picture.
     */
    public static final BooleanProperty UP = BooleanProperty.create("up");
    public static final BooleanProperty DOWN = BooleanProperty.create("down");
    public static final BooleanProperty LEFT = BooleanProperty.create("left");
    public static final BooleanProperty RIGHT = BooleanProperty.create("right");

    public DrawingCanvasBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placement replaces this default; getStateForPlacement sets the facing and all four flags
        // at once.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(UP, false).setValue(DOWN, false).setValue(LEFT, false).setValue(RIGHT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property used in setValue must be added here, or setting it on a state throws
        // IllegalArgumentException.
        builder.add(FACING, UP, DOWN, LEFT, RIGHT);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        // Each canvas position gets its own block entity, which holds that tile's drawing.
        return new DrawingCanvasBlockEntity(blockPos, blockState);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The canvas faces the face that was clicked, so clicking the north side of a block gives
        // FACING NORTH. The flags are computed straight away, so a canvas placed beside matching
        // ones joins them at once.
        return connect(defaultBlockState().setValue(FACING, context.getClickedFace()), context.getLevel(), context.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // All four flags are recomputed whatever direction the update came from. Placing a canvas
        // also sends shape updates to the blocks around it, so both canvases of a new pair end up
        // connected.
        return connect(state, level, pos);
    }

    // A side is connected when the neighbour on that side is a canvas facing the same way
    private BlockState connect(BlockState state, BlockGetter level, BlockPos pos) {
        // Example: facing NORTH, up is world UP and left is EAST. A canvas at pos.east() that also
        // faces NORTH therefore sets LEFT to true.
        Direction facing = state.getValue(FACING);
        return state.setValue(UP, isSameCanvas(level.getBlockState(getUp(facing, pos)), facing))
                .setValue(DOWN, isSameCanvas(level.getBlockState(getDown(facing, pos)), facing))
                .setValue(LEFT, isSameCanvas(level.getBlockState(getLeft(facing, pos)), facing))
                .setValue(RIGHT, isSameCanvas(level.getBlockState(getRight(facing, pos)), facing));
    }

    private boolean isSameCanvas(BlockState neighbour, Direction facing) {
        // A different block, air, or a canvas facing another way all leave that side unconnected.
        return neighbour.is(this) && neighbour.getValue(FACING) == facing;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the client builds and shows the screen; the server does nothing here.
        if (level.isClientSide()) {
            DrawClient.openDrawingCanvasMultiDrawScreen(pos, level);
        }
        // Both sides return SUCCESS, so the click counts as handled.
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean hasDynamicLightEmission(BlockState state) {
        // Marks the emission as varying by position within one state, so getLightEmission below is
        // asked for each position.
        return true;
    }

    // DrawingCanvasBlockEntity keeps the light of its glowing pixels in the auxiliary light manager
    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        // When the getter has no manager for this position, the canvas gives no light.
        AuxiliaryLightManager manager = level.getAuxLightManager(pos);
        return manager != null ? manager.getLightAt(pos) : 0;
    }

    /**
     * On walls, the top of the picture points up in the world. On a floor (facing UP) it points
     * SOUTH, and on a ceiling (facing DOWN) it points NORTH.
     */
    public static Direction getUpDir(Direction facing) {
        return switch (facing) {
            case UP -> Direction.SOUTH;
            case DOWN -> Direction.NORTH;
            default -> Direction.UP;
        };
    }

    public static Direction getDownDir(Direction facing) {
        // For example, facing UP gives down as NORTH.
        return getUpDir(facing).getOpposite();
    }

    /**
     * Gives the left side as seen by someone looking at the face: NORTH gives EAST, SOUTH gives
     * WEST, EAST gives SOUTH and WEST gives NORTH. UP and DOWN also fall to EAST, which fits the
     * tops that getUpDir gives them.
     */
    public static Direction getLeftDir(Direction facing) {
        return switch (facing) {
            case SOUTH -> Direction.WEST;
            case EAST -> Direction.SOUTH;
            case WEST -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public static Direction getRightDir(Direction facing) {
        return getLeftDir(facing).getOpposite();
    }

    /**
     * These four return the position one block away along the matching picture direction; connect
     * uses them to find the neighbours.
     */
    public static BlockPos getUp(Direction facing, BlockPos pos) {
        return pos.relative(getUpDir(facing));
    }

    public static BlockPos getDown(Direction facing, BlockPos pos) {
        return pos.relative(getDownDir(facing));
    }

    public static BlockPos getLeft(Direction facing, BlockPos pos) {
        return pos.relative(getLeftDir(facing));
    }

    public static BlockPos getRight(Direction facing, BlockPos pos) {
        return pos.relative(getRightDir(facing));
    }
}
