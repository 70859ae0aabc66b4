// Stand-in for Minecraft's Blocks: air and the vanilla block the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    /**
     * A plain Block here, so air has a full-cube shape, where Minecraft's air has none.
     */
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().destroyTime(1.5F).sound(SoundType.STONE)));

    public static <T extends Block> T register(String name, T block) {
        BuiltInRegistries.byKey(Registries.BLOCK).register(Identifier.withDefaultNamespace(name), block);
        return block;
    }
}
