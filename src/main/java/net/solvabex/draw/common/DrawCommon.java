/*
 * Static helpers for crayon wear and canvas walls, with no state kept between calls. damageCrayons
 * groups a player's crayon stacks by colour, sorts each group by remaining durability and spends
 * that colour's damage across it. resolveDrawingCanvasStructure flood-fills the same-facing canvas
 * blocks in one plane and takes their extremes with the getMost helpers. It then uses the axis and
 * position helpers to lay the blocks into a row-major grid, returning their positions, connection
 * types and draw data together.
 */
package net.solvabex.draw.common;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.solvabex.draw.block_entities.DrawingCanvasBlockEntity;
import net.solvabex.draw.blocks.CanvasConnection;
import net.solvabex.draw.blocks.DrawingCanvasBlock;
import net.solvabex.draw.init.ModBlocks;
import net.solvabex.draw.init.ModItemTags;
import net.solvabex.draw.items.Crayon;
import net.solvabex.draw.utils.DrawingColor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class DrawCommon {

    public static void damageCrayons(Map<DrawingColor, Integer> damages, int eraserUses, Player plr) {

        NonNullList<ItemStack> plrInv = plr.getInventory().getNonEquipmentItems();

        Map<DrawingColor, List<ItemStack>> stacksToDamage = new HashMap<>();

        // The caller's map is changed: eraser uses are charged as the NONE colour, replacing any
        // NONE entry already present. The map must be mutable.
        damages.put(DrawingColor.NONE, eraserUses);

        // For the first stack of a colour, computeIfPresent does nothing and computeIfAbsent
        // creates the list; for later stacks only computeIfPresent adds. Each stack therefore
        // lands in its list once. The cast requires every item in the crayon tag to be a Crayon.
        plrInv.stream().filter(itm -> itm.is(ModItemTags.ALL_CRAYONS)).forEach(itm -> {
            stacksToDamage.computeIfPresent(((Crayon) itm.getItem()).getColor(), (k, v) -> {
                v.add(itm);
                return v;
            });
            stacksToDamage.computeIfAbsent(((Crayon) itm.getItem()).getColor(), k -> {
                List<ItemStack> v = new ArrayList<>();
                v.add(itm);
                return v;
            });
        });

        // Sorting ascends by remaining durability, so the most worn stack absorbs damage first.
        stacksToDamage.forEach((k, v) ->
                v.sort((itm1, itm2) -> {
                    int itm1Dur = itm1.getMaxDamage() - itm1.getDamageValue();
                    int itm2Dur = itm2.getMaxDamage() - itm2.getDamageValue();
                    return Integer.compare(itm1Dur, itm2Dur);
                })
        );

        // Stacks whose damage already equals max damage lose one item before any new damage is
        // applied.
        for(ItemStack stack : plrInv) {
            if(stack.getItem() instanceof Crayon)
                if(stack.getDamageValue() == stack.getMaxDamage())
                    stack.shrink(1);
        }

        // Colours with no stacks are skipped. For example, a damage of 5 against stacks with 3 and
        // 10 durability left shrinks the first stack by one item (2 remaining), then adds 2 damage
        // to the second.
        damages.forEach((k, v) -> {
            List<ItemStack> stacks = stacksToDamage.get(k);
            if(stacks == null) return;
            int remainingDamage = v;
            for(ItemStack stack : stacks) {
                if(remainingDamage <= 0) break;
                int durability = stack.getMaxDamage() - stack.getDamageValue();
                if(remainingDamage >= durability) {
                    stack.shrink(1);
                    remainingDamage -= durability;
                } else {
                    stack.setDamageValue(stack.getDamageValue() + remainingDamage);
                    remainingDamage = 0;
                }
            }
        });

    }

    /**
     * Returns the connected canvas wall that contains startPos, laid out as a width by height
     * grid.
     */
    public static ResolvedDrawingCanvasStructure resolveDrawingCanvasStructure(BlockPos startPos, Level level) {

        // startPos must hold a block with FACING, or getValue throws.
        final Direction dir = level.getBlockState(startPos).getValue(DrawingCanvasBlock.FACING);

        //start scanning
        Set<BlockPos> blocks = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        queue.add(startPos);

        while(!queue.isEmpty()) {
            BlockPos pos = queue.poll();

            // add returns false for a position already visited, so positions queued twice are
            // processed once.
            if(!blocks.add(pos)) { // implicit contains
                continue;
            }

            BlockState state = level.getBlockState(pos);
            // A polled position that is no longer a canvas is taken out of the set again.
            if(!state.is(ModBlocks.DRAWING_CANVAS_BLOCK.get())) {
                blocks.remove(pos);
                continue;
            }


            // Only the four in-plane neighbours with the same facing are queued, so canvases
            // facing another way form separate structures.
            for(Direction direction : getCanvasDirections(dir)) {
                BlockPos neighbour = pos.relative(direction);

                //full contains is needed
                if(!blocks.contains(neighbour)) {

                    BlockState neighbourState = level.getBlockState(neighbour);

                    if(neighbourState.is(ModBlocks.DRAWING_CANVAS_BLOCK.get())) {
                        if(neighbourState.getValue(DrawingCanvasBlock.FACING) == dir)
                            queue.add(neighbour);
                    }
                }

            }

        }
        BlockPos mostUp = null;
        BlockPos mostDown = null;
        BlockPos mostLeft = null;
        BlockPos mostRight = null;

        //calc the dimensions
        for(BlockPos pos : blocks) {
            // Each helper returns its other argument while one is still null, so the first
            // position seeds all four extremes.
            mostUp = getMostUp(dir, mostUp, pos);
            mostDown = getMostDown(dir, mostDown, pos);
            mostLeft = getMostLeft(dir, mostLeft, pos);
            mostRight = getMostRight(dir, mostRight, pos);
        }

        int upAxis = getAxisFromUpDir(dir, mostUp);
        int downAxis = getAxisFromDownDir(dir, mostDown);
        int leftAxis = getAxisFromLeftDir(dir, mostLeft);
        int rightAxis = getAxisFromRightDir(dir, mostRight);

        // For example, left and right axis values of 5 and 7 give a width of 3.
        int width = Math.abs(rightAxis - leftAxis) + 1;
        int height = Math.abs(upAxis - downAxis) + 1;

        // The flat arrays use index x + y * width. Cells with no canvas, such as gaps in a
        // non-rectangular wall, stay null.
        BlockPos[] ret = new BlockPos[width * height];
        CanvasConnection.ConnectionType[] retConnections = new CanvasConnection.ConnectionType[width * height];
        DrawingColor[][] retDraws = new DrawingColor[width * height][];

        //height, width
        BlockPos[][] retArr = new BlockPos[height][width];

        BlockPos origin = makeOrigin(dir, upAxis, leftAxis, startPos);

        Direction upDir = DrawingCanvasBlock.getUpDir(dir);
        Direction rightDir = DrawingCanvasBlock.getRightDir(dir);

        for(BlockPos pos : blocks) {
            // The column and row are the absolute offsets from origin along the right and up axes,
            // so an offset of -2 still lands in column 2.
            int x = Math.abs(getAxisFromDir(rightDir, subPos(pos, origin)));
            int y = Math.abs(getAxisFromDir(upDir, subPos(pos, origin)));

            // Positions that fall outside the grid are dropped instead of throwing.
            if(x >= 0 && x < width)
                if(y >= 0 && y < height)
                    retArr[y][x] = pos;

        }

        for(int y = 0; y < height; y++)
            for(int x = 0; x < width; x++) {
                if(retArr[y][x] != null) {
                    ret[x + y * width] = retArr[y][x];
                    retConnections[x + y * width] = CanvasConnection.ConnectionType.getFromDrawingCanvasState(level.getBlockState(retArr[y][x]));
                    // The cast requires the block entity at each grid position to be a
                    // DrawingCanvasBlockEntity.
                    retDraws[x + y * width] = ((DrawingCanvasBlockEntity) level.getBlockEntity(retArr[y][x])).getDraw();
                }
            }

        return new ResolvedDrawingCanvasStructure(width, height, makeOrigin(dir, upAxis, rightAxis, startPos), ret, retConnections, retDraws);

    }

    /**
     * Projects both positions onto the offset getUp returns for ZERO and keeps the one further
     * along it. A null argument yields the other argument, and a tie keeps a.
     */
    public static BlockPos getMostUp(Direction dir, BlockPos a, BlockPos b) {
        if(a == null) return b;
        if(b == null) return a;

        BlockPos origin = DrawingCanvasBlock.getUp(dir, BlockPos.ZERO);

        final int axisA =  getAxisFromBlockPos(origin, a);
        final int axisB =  getAxisFromBlockPos(origin, b);

        return Math.max(axisA, axisB) == axisA ? a : b;

    }
    /**
     * Same rule as getMostUp, using the down offset.
     */
    public static BlockPos getMostDown(Direction dir, BlockPos a, BlockPos b) {
        if(a == null) return b;
        if(b == null) return a;

        BlockPos origin = DrawingCanvasBlock.getDown(dir, BlockPos.ZERO);

        final int axisA =  getAxisFromBlockPos(origin, a);
        final int axisB =  getAxisFromBlockPos(origin, b);

        return Math.max(axisA, axisB) == axisA ? a : b;
    }

    /**
     * Same rule as getMostUp, using the left offset.
     */
    public static BlockPos getMostLeft(Direction dir, BlockPos a, BlockPos b) {
        if(a == null) return b;
        if(b == null) return a;

        BlockPos origin = DrawingCanvasBlock.getLeft(dir, BlockPos.ZERO);

        final int axisA =  getAxisFromBlockPos(origin, a);
        final int axisB =  getAxisFromBlockPos(origin, b);

        return Math.max(axisA, axisB) == axisA ? a : b;
    }

    /**
     * Same rule as getMostUp, using the right offset.
     */
    public static BlockPos getMostRight(Direction dir, BlockPos a, BlockPos b) {
        if(a == null) return b;
        if(b == null) return a;

        BlockPos origin = DrawingCanvasBlock.getRight(dir, BlockPos.ZERO);

        final int axisA =  getAxisFromBlockPos(origin, a);
        final int axisB =  getAxisFromBlockPos(origin, b);

        return Math.max(axisA, axisB) == axisA ? a : b;
    }

    /**
     * Returns the coordinate of result on origin's first non-zero axis, multiplied by that
     * component. For example, origin (0, 0, -1) and result (4, 2, 9) give -9. A zero origin gives
     * 0.
     */
    public static int getAxisFromBlockPos(BlockPos origin, BlockPos result) {
        if(origin.getX() != 0) return result.getX() * origin.getX();
        if(origin.getY() != 0) return result.getY() * origin.getY();
        if(origin.getZ() != 0) return result.getZ() * origin.getZ();
        return 0;
    }

    public static int getAxisFromUpDir(Direction dir, BlockPos pos) {
        return getAxisFromDir(DrawingCanvasBlock.getUpDir(dir), pos);
    }
    public static int getAxisFromDownDir(Direction dir, BlockPos pos) {
        return getAxisFromDir(DrawingCanvasBlock.getDownDir(dir), pos);
    }
    public static int getAxisFromLeftDir(Direction dir, BlockPos pos) {
        return getAxisFromDir(DrawingCanvasBlock.getLeftDir(dir), pos);
    }
    public static int getAxisFromRightDir(Direction dir, BlockPos pos) {
        return getAxisFromDir(DrawingCanvasBlock.getRightDir(dir), pos);
    }
    /**
     * Returns the raw coordinate on the direction's axis, ignoring its sign, so NORTH and SOUTH
     * both return z.
     */
    public static int getAxisFromDir(Direction dir, BlockPos pos) {
        return switch (dir) {
            case NORTH, SOUTH -> pos.getZ();
            case EAST, WEST -> pos.getX();
            case UP, DOWN -> pos.getY();
        };
    }

    /**
     * Keeps only the coordinate on the direction's axis; for example, EAST with (3, 4, 5) gives
     * (3, 0, 0).
     */
    public static BlockPos getBlockPosFromDir(Direction dir, BlockPos original) {
        return switch (dir) {
            case NORTH, SOUTH -> new BlockPos(0, 0, original.getZ());
            case EAST, WEST -> new BlockPos(original.getX(), 0, 0);
            case UP, DOWN -> new BlockPos(0, original.getY(), 0);
        };
    }

    /**
     * Order is up, down, left, right.
     */
    public static Direction[] getCanvasDirections(Direction facing) {

        Direction[] ret = new Direction[4];

        ret[0] = DrawingCanvasBlock.getUpDir(facing);
        ret[1] = DrawingCanvasBlock.getDownDir(facing);
        ret[2] = DrawingCanvasBlock.getLeftDir(facing);
        ret[3] = DrawingCanvasBlock.getRightDir(facing);

        return ret;
    }

    public static BlockPos makeOrigin(Direction dir, int up, int right, BlockPos clickedPos) {

        // Sums the absolute up offset times up, the absolute left offset times right, and
        // clickedPos's coordinate on the facing's axis. For example, if the up offset lies on Y
        // and the left offset on X, then up 10, right 3 and clickedPos z 7 give (3, 10, 7) for a
        // NORTH facing.
        return addPos(addPos(addPos(new BlockPos(0, 0, 0), mulPos(DrawCommon.absPos(DrawingCanvasBlock.getUp(dir, BlockPos.ZERO)), up)), mulPos(DrawCommon.absPos(DrawingCanvasBlock.getLeft(dir, BlockPos.ZERO)), right)), getBlockPosFromDir(dir, clickedPos));

    }

    /**
     * Component-wise sum, returned as a new BlockPos.
     */
    public static BlockPos addPos(BlockPos a, BlockPos b) {
        return new BlockPos(a.getX() + b.getX(), a.getY() + b.getY(), a.getZ() + b.getZ());
    }

    /**
     * Component-wise difference a minus b.
     */
    public static BlockPos subPos(BlockPos a, BlockPos b) {
        return new BlockPos(a.getX() - b.getX(), a.getY() - b.getY(), a.getZ() - b.getZ());
    }

    /**
     * Scales every component by mul.
     */
    public static BlockPos mulPos(BlockPos pos, int mul) {
        return new BlockPos(pos.getX() * mul, pos.getY() * mul, pos.getZ() * mul);
    }

    /**
     * Takes the absolute value of each component, turning a signed unit offset into an axis mask.
     */
    public static BlockPos absPos(BlockPos pos) {
        return new BlockPos(Math.abs(pos.getX()), Math.abs(pos.getY()), Math.abs(pos.getZ()));
    }

    /**
     * poses, connections and draws are parallel arrays indexed x + y * width, with null where no
     * canvas sits.
     */
    public record ResolvedDrawingCanvasStructure(int width, int height, BlockPos origin, BlockPos[] poses, CanvasConnection.ConnectionType[] connections, DrawingColor[][] draws) {}

}
