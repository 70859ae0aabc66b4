/*
 * Enumerates stamp shapes, each with a serialised name, a numeric id and a packed base image
 * (CUSTOM's is 0). CODEC serialises shapes by name and STREAM_CODEC sends them by id. Both lookups
 * fall back to CUSTOM for unknown input.
 */
package net.solvabex.draw.items;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

public enum StampsShapes implements StringRepresentable {
	CUSTOM("custom", 0, 0L),
	HEART("heart", 1, 36163356187392L),
	STAR("star", 2, 439512188571144L),
	CIRCLE("circle", 3, 125309965819676L),
	SQUARE("square", 4, 562949953421311L),
	TRIANGLE("triangle", 5, 562932367166984L);
	
	public final String lowName;
	public final int id;
	public final long baseImage;
	
	public static final EnumCodec<StampsShapes> CODEC = StringRepresentable.fromEnum(StampsShapes::values);
	/**
	 * Ids go over the network as integers; an unknown id decodes as CUSTOM instead of failing.
	 */
	public static final StreamCodec<ByteBuf, StampsShapes> STREAM_CODEC = ByteBufCodecs.idMapper(StampsShapes::fromId, StampsShapes::getId);
	
	StampsShapes(String name, int id, long image) {
		this.lowName = name;
		this.id = id;
		this.baseImage = image;
	}
	
	@Override
	public String getSerializedName() {
		return this.lowName;
	}
	
	public int getId() {
		return this.id;
	}
	
	/**
	 * Unmatched or null names return CUSTOM; the comparison is exact and case-sensitive.
	 */
	public static StampsShapes fromName(String name) {
		for (StampsShapes val : StampsShapes.values()) {
			if (val.getSerializedName().equals(name)) {
				return val;
			}
		}
		
		return StampsShapes.CUSTOM;
	}
	
	/**
	 * Does a linear search over all six constants, so ids only need to be unique, not contiguous.
	 */
	public static StampsShapes fromId(int id) {
		for (StampsShapes val : StampsShapes.values()) {
			if (val.id == id) {
				return val;
			}
		}
		
		return StampsShapes.CUSTOM;
	}
	
	/**
	 * Builds a key such as "item.draw.stamp_shape.heart" and resolves it right away to a plain
	 * string.
	 */
	public String getTranslated() {
		return Component.translatable("item.draw.stamp_shape." + getSerializedName()).getString();
	}
}
