/*
 * Generates item models and the drawing canvas block's models and blockstate during data
 * generation. Crayons and the stamp get flat item models. The canvas gets one model for each
 * combination of its up, down, left and right flags, built from a shared template. A blockstate
 * then picks the model by those flags and rotates it by facing. The model name suffix is built the
 * same way in both places and must stay identical so every variant points at a generated model.
 */
package net.solvabex.draw.datagen;

import com.mojang.math.Quadrant;

import java.util.Optional;
import java.util.stream.Stream;

import net.solvabex.draw.blocks.DrawingCanvasBlock;
import net.solvabex.draw.init.ModBlocks;
import net.solvabex.draw.init.ModItems;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.renderer.block.model.Variant;
import net.minecraft.client.renderer.block.model.VariantMutator;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ModModelProvider extends ModelProvider {
    /**
     * Texture placed in a border slot whose side or corner is not filled.
     */
    private static final Identifier EMPTY_TEXTURE = Identifier.fromNamespaceAndPath("draw", "block/empty");

    public ModModelProvider(PackOutput output) {
        super(output, "draw");
    }

    @Override
    protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Every crayon gets a handheld flat model, so it is held angled like a tool.
        ModItems.getCrayons().forEach((k, v) -> itemModels.generateFlatItem(v.get(), ModelTemplates.FLAT_HANDHELD_ITEM));

        itemModels.generateFlatItem(ModItems.STAMP.get(), ModelTemplates.FLAT_ITEM);

        Block block = ModBlocks.DRAWING_CANVAS_BLOCK.get();

        // Eight border slots, four sides and four corners, each falling back to the "all" texture
        // when unset.
        TextureSlot U = TextureSlot.create("u", TextureSlot.ALL);
        TextureSlot UR = TextureSlot.create("ur", TextureSlot.ALL);
        TextureSlot R = TextureSlot.create("r", TextureSlot.ALL);
        TextureSlot RD = TextureSlot.create("rd", TextureSlot.ALL);
        TextureSlot D = TextureSlot.create("d", TextureSlot.ALL);
        TextureSlot DL = TextureSlot.create("dl", TextureSlot.ALL);
        TextureSlot L = TextureSlot.create("l", TextureSlot.ALL);
        TextureSlot LU = TextureSlot.create("lu", TextureSlot.ALL);

        // Template uses an empty suffix, so the full id passed to create is used unchanged as the
        // model name.
        ModelTemplate template = new ModelTemplate(
                Optional.of(Identifier.fromNamespaceAndPath("draw", "block/drawing_canvas_template")),
                Optional.of(""), // No suffix
                TextureSlot.PARTICLE, U, UR, R, RD, D, DL, L, LU
        );

        Identifier backTexture = Identifier.fromNamespaceAndPath("draw", "block/drawing_canvas_back");

        // Only north-facing states are used, because the blockstate below rotates one model to all
        // other facings; this gives one model per flag combination.
        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
            if (state.getValue(DrawingCanvasBlock.FACING) != Direction.NORTH) continue;
            boolean up = state.getValue(DrawingCanvasBlock.UP);
            boolean down = state.getValue(DrawingCanvasBlock.DOWN);
            boolean left = state.getValue(DrawingCanvasBlock.LEFT);
            boolean right = state.getValue(DrawingCanvasBlock.RIGHT);

            // Letters always follow the order l, r, u, d, so left plus down gives "ld" and no
            // flags give "none".
            String suffix = (left ? "l" : "") + (right ? "r" : "") +
                          (up ? "u" : "") + (down ? "d" : "");
            if (suffix.isEmpty()) suffix = "none";

            // A side slot gets the back texture when its flag is set; a corner needs both adjacent
            // flags. Up plus right fills U, UR and R and leaves the other five empty.
            TextureMapping mapping = new TextureMapping()
                    .put(U, up ? backTexture : EMPTY_TEXTURE)
                    .put(UR, (up && right) ? backTexture : EMPTY_TEXTURE)
                    .put(R, right ? backTexture : EMPTY_TEXTURE)
                    .put(RD, (right && down) ? backTexture : EMPTY_TEXTURE)
                    .put(D, down ? backTexture : EMPTY_TEXTURE)
                    .put(DL, (down && left) ? backTexture : EMPTY_TEXTURE)
                    .put(L, left ? backTexture : EMPTY_TEXTURE)
                    .put(LU, (left && up) ? backTexture : EMPTY_TEXTURE)
                    .put(TextureSlot.PARTICLE, backTexture);

            template.create(
                    Identifier.fromNamespaceAndPath("draw", "block/drawing_canvas_" + suffix),
                    mapping,
                    blockModels.modelOutput
            );
        }

        block.builtInRegistryHolder().key().identifier();
        PropertyDispatch.initial(DrawingCanvasBlock.UP, DrawingCanvasBlock.DOWN, DrawingCanvasBlock.LEFT, DrawingCanvasBlock.RIGHT, DrawingCanvasBlock.FACING);

        // Rebuilds the suffix with the same letter order as the model loop so each flag
        // combination maps to an existing model id.
        MultiVariantGenerator generator = MultiVariantGenerator.dispatch(block)
                .with(PropertyDispatch.initial(DrawingCanvasBlock.UP, DrawingCanvasBlock.DOWN, DrawingCanvasBlock.LEFT, DrawingCanvasBlock.RIGHT)
                        .generate((up, down, left, right) -> {
                            String suffix = (left ? "l" : "") + (right ? "r" : "") +
                                          (up ? "u" : "") + (down ? "d" : "");
                            if (suffix.isEmpty()) suffix = "none";

                            Identifier modelId = Identifier.fromNamespaceAndPath("draw", "block/drawing_canvas_" + suffix);
                            return new MultiVariant(
                                    WeightedList.of(new Variant(modelId))
                            );
                        }))
                .with(PropertyDispatch.modify(DrawingCanvasBlock.FACING)
                        .select(Direction.NORTH, VariantMutator.Y_ROT.withValue(Quadrant.R0))
                        .select(Direction.EAST, VariantMutator.Y_ROT.withValue(Quadrant.R90))
                        .select(Direction.SOUTH, VariantMutator.Y_ROT.withValue(Quadrant.R180))
                        .select(Direction.WEST, VariantMutator.Y_ROT.withValue(Quadrant.R270))
                        .select(Direction.UP, VariantMutator.X_ROT.withValue(Quadrant.R270))
                        .select(Direction.DOWN, VariantMutator.X_ROT.withValue(Quadrant.R90)));

        blockModels.blockStateOutput.accept(generator);
    }

    /**
     * Items are excluded by holder identity, not by name.
     */
    @Override
    protected Stream<? extends Holder<Item>> getKnownItems() {
        //Avoid Drawing Board Block get generated as Item also.
        return ModItems.ITEMS.getEntries().stream().filter(itemDeferredHolder -> itemDeferredHolder != ModItems.DRAWING_BOARD);
    }

    /**
     * Blocks listed here are expected to have models generated; DRAWING_BLOCK is left out by
     * identity.
     */
    @Override
    protected Stream<? extends Holder<Block>> getKnownBlocks() {
        return ModBlocks.BLOCKS.getEntries().stream().filter(block -> block != ModBlocks.DRAWING_BLOCK);
    }
}
