// Stand-in for Minecraft's Items: the vanilla items the mod names (the dyes).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;

public class Items {
    /**
     * Dyes here are plain Items with default properties, unlike the game's DyeItems that carry a
     * DyeColor.
     */
    public static final Item WHITE_DYE = register("white_dye");
    public static final Item LIGHT_GRAY_DYE = register("light_gray_dye");
    public static final Item GRAY_DYE = register("gray_dye");
    public static final Item BLACK_DYE = register("black_dye");
    public static final Item RED_DYE = register("red_dye");
    public static final Item ORANGE_DYE = register("orange_dye");
    public static final Item YELLOW_DYE = register("yellow_dye");
    public static final Item LIME_DYE = register("lime_dye");
    public static final Item GREEN_DYE = register("green_dye");
    public static final Item LIGHT_BLUE_DYE = register("light_blue_dye");
    public static final Item CYAN_DYE = register("cyan_dye");
    public static final Item BLUE_DYE = register("blue_dye");
    public static final Item PURPLE_DYE = register("purple_dye");
    public static final Item MAGENTA_DYE = register("magenta_dye");
    public static final Item PINK_DYE = register("pink_dye");
    public static final Item BROWN_DYE = register("brown_dye");

    public static <T extends Item> T register(String name, T item) {
        BuiltInRegistries.byKey(Registries.ITEM).register(Identifier.withDefaultNamespace(name), item);
        return item;
    }

    private static Item register(String name) {
        return register(name, new Item(new Item.Properties()));
    }
}
