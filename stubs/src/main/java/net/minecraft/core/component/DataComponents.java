// Stand-in for Minecraft's DataComponents: the vanilla component the mod sets.
package net.minecraft.core.component;

import net.minecraft.world.item.equipment.Equippable;

public class DataComponents {
    public static final DataComponentType<Equippable> EQUIPPABLE = DataComponentType.<Equippable>builder().build();
}
