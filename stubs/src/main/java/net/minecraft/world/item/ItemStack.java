// Stand-in for Minecraft's ItemStack: an item, a count, damage and data components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new LinkedHashMap<>() : new LinkedHashMap<>(this.item.components);
    }

    /**
     * Minecraft also counts air stacks as empty.
     */
    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        // Empty stacks give null here; Minecraft gives air.
        return isEmpty() ? null : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(Holder<Item> holder) {
        return !isEmpty() && item == holder.value();
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && BuiltInRegistries.byKey(Registries.ITEM).isInTag(item, tag);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public boolean has(Supplier<? extends DataComponentType<?>> type) {
        return has(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) {
        return get(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    public <T> T set(Supplier<? extends DataComponentType<T>> type, T value) {
        return set(type.get(), value);
    }

    public Map<DataComponentType<?>, Object> getComponents() {
        return components;
    }

    public int getCount() {
        return count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return item.maxStackSize;
    }

    public int getMaxDamage() {
        return item.maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, Math.min(damage, getMaxDamage()));
    }

    public Component getHoverName() {
        // Minecraft first uses a custom name component if one is set.
        return item.getName(this);
    }

    public Component getDisplayName() {
        // Plain brackets only; Minecraft also adds rarity color and a hover event showing the
        // stack.
        return Component.literal("[" + getHoverName().getString() + "]");
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + BuiltInRegistries.ITEM.getKey(item);
    }
}
