// Stand-in for the rest of vanilla's content that the host's sessions use: stone's item, a slab (not a full cube) and a log (with a state property).
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Vanilla {
    public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create("axis", Direction.Axis.class);
    public static final Block STONE_SLAB = Blocks.register("stone_slab", new Block(BlockBehaviour.Properties.of().destroyTime(2.0F)) {
        @Override
        protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos) {
            // This slab always has the lower-half shape, unlike vanilla's stone slab, whose shape
            // follows its type state (bottom, top or double).
            return Shapes.box(0, 0, 0, 1, 0.5, 1);
        }
    });
    public static final Block OAK_LOG = Blocks.register("oak_log", new Block(BlockBehaviour.Properties.of().destroyTime(2.0F).sound(SoundType.WOOD)) {
        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(AXIS);
        }
    });
    public static final Item STONE = Items.register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));

    private Vanilla() {
    }

    static void bootstrap() {
        if (Items.WHITE_DYE == null) throw new IllegalStateException("Vanilla items are not registered");
    }
}
