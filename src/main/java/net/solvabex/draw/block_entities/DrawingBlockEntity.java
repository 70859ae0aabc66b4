/*
 * Keeps six painted faces and the block state they were drawn over, and turns them into saved
 * data, network updates, render types and light. Each face is an array of DrawingColor pixels,
 * with a hash string whose only use is to name the face's textures and render types. When a face
 * changes, setDraw marks the entity dirty, sends a block update from the server and resets the
 * light, then puts the stored block back once every face is blank. Saving and the update tag both
 * write packed faces under "Draws" and the block state under "State". The load, update-tag and
 * data-packet handlers read them back, recompute hashes and rebuild renderers, and on the client
 * they also register or swap the face textures.
 */
package net.solvabex.draw.block_entities;

import java.util.Arrays;
import java.util.Optional;

import net.solvabex.draw.client.ModRenderTypes;
import net.solvabex.draw.client.renderer.RenderTypeShouldRender;
import net.solvabex.draw.init.ModBlockEntities;
import net.solvabex.draw.utils.DrawPacker;
import net.solvabex.draw.utils.DrawingColor;
import net.solvabex.draw.utils.DrawingTextureManager;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;

import org.jspecify.annotations.Nullable;

import oshi.util.tuples.Pair;

public class DrawingBlockEntity extends BlockEntity {
    /**
     * Every face starts as the same packed byte array run through DrawPacker.unpackImage, so a new
     * entity has six identical faces until data is loaded or setDraw is called.
     */
    private DrawingColor[] north = DrawPacker.unpackImage(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});
    private DrawingColor[] south = DrawPacker.unpackImage(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});
    private DrawingColor[] east = DrawPacker.unpackImage(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});
    private DrawingColor[] west = DrawPacker.unpackImage(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});
    private DrawingColor[] up = DrawPacker.unpackImage(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});
    private DrawingColor[] down = DrawPacker.unpackImage(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});

    /**
     * Each hash is taken from the same bytes as its face's starting image, so the starting render
     * type ids agree with the starting pixels.
     */
    private String northHash = DrawingTextureManager.hash(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});
    private String southHash = DrawingTextureManager.hash(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});
    private String eastHash = DrawingTextureManager.hash(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});
    private String westHash = DrawingTextureManager.hash(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});
    private String upHash = DrawingTextureManager.hash(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});
    private String downHash = DrawingTextureManager.hash(new byte[]{(byte) 0b10000000, (byte) 0b11111111, (byte) 0b00000000});

    /**
     * The render type fields are built only when running on the client and are null on a dedicated
     * server. Their flag starts false, so no face is drawn until updateRenderers runs with real
     * pixel data.
     */
    private RenderTypeShouldRender northRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + northHash)), false) : null;
    private RenderTypeShouldRender southRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + southHash)), false) : null;
    private RenderTypeShouldRender eastRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + eastHash)), false) : null;
    private RenderTypeShouldRender westRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + westHash)), false) : null;
    private RenderTypeShouldRender upRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + upHash)), false) : null;
    private RenderTypeShouldRender downRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + downHash)), false) : null;

    /**
     * The glowing render types use ModRenderTypes.glowingTextured and ids prefixed
     * "drawing_glow_", so each face can draw its plain and glowing pixels in separate passes.
     */
    private RenderTypeShouldRender glowingNorthRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + northHash)), false) : null;
    private RenderTypeShouldRender glowingSouthRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + southHash)), false) : null;
    private RenderTypeShouldRender glowingEastRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + eastHash)), false) : null;
    private RenderTypeShouldRender glowingWestRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + westHash)), false) : null;
    private RenderTypeShouldRender glowingUpRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + upHash)), false) : null;
    private RenderTypeShouldRender glowingDownRenderer = FMLEnvironment.getDist() == Dist.CLIENT ? new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + downHash)), false) : null;

    /**
     * The block this drawing replaced, which setDraw puts back once every face is blank. It is
     * separate from the entity's own getBlockState() and defaults to stone until setState or
     * loaded data sets it.
     */
    private BlockState blockState = Blocks.STONE.defaultBlockState();

    public void setState(BlockState state) { blockState = state; }
    public BlockState getState() { return blockState; }

    /**
     * The block entity type comes from the deferred registry holder, so it must only be built
     * after registration has run.
     */
    public DrawingBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.DRAWING_BLOCK_BE.get(), pos, blockState);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        // The parent data is written first, then one compound holding "Draws" and "State" is
        // stored next to it. getUpdateTag uses the same keys, so a single reader shape serves disk
        // and network.
        super.saveAdditional(output);

        CompoundTag tag = new CompoundTag();

        CompoundTag draws = new CompoundTag();
        draws.putByteArray("North", DrawPacker.packImage(north));
        draws.putByteArray("South", DrawPacker.packImage(south));
        draws.putByteArray("East", DrawPacker.packImage(east));
        draws.putByteArray("West", DrawPacker.packImage(west));
        draws.putByteArray("Up", DrawPacker.packImage(up));
        draws.putByteArray("Down", DrawPacker.packImage(down));
        tag.put("Draws", draws);

        // The block state is written as a registry id plus property strings rather than as a raw
        // object; loadBlockState reverses this.
        tag.put("State", saveBlockState(blockState));

        output.store(tag);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);

        // Only a compound "Draws" value is used; a missing or non-compound entry leaves the faces
        // as they were. Inside it, all six keys must be present, since each getByteArray result is
        // unwrapped with get().
        input.read("Draws", ExtraCodecs.NBT)
                .filter(tag -> tag instanceof CompoundTag)
                .map(Tag::asCompound)
                .ifPresent(data -> {
                    north = DrawPacker.unpackImage(data.get().getByteArray("North").get());
                    south = DrawPacker.unpackImage(data.get().getByteArray("South").get());
                    east = DrawPacker.unpackImage(data.get().getByteArray("East").get());
                    west = DrawPacker.unpackImage(data.get().getByteArray("West").get());
                    up = DrawPacker.unpackImage(data.get().getByteArray("Up").get());
                    down = DrawPacker.unpackImage(data.get().getByteArray("Down").get());

                    // The hashes here are taken from the stored bytes themselves, before any
                    // repacking.
                    northHash = DrawingTextureManager.hash(data.get().getByteArray("North").get());
                    southHash = DrawingTextureManager.hash(data.get().getByteArray("South").get());
                    eastHash = DrawingTextureManager.hash(data.get().getByteArray("East").get());
                    westHash = DrawingTextureManager.hash(data.get().getByteArray("West").get());
                    upHash = DrawingTextureManager.hash(data.get().getByteArray("Up").get());
                    downHash = DrawingTextureManager.hash(data.get().getByteArray("Down").get());

                    // Renderers are rebuilt only after every hash is updated, because their ids
                    // are built from the hash fields.
                    updateRenderers();
                });

        // "State" is read on its own, so data with faces but no state keeps the current stored
        // block state.
        input.read("State", ExtraCodecs.NBT)
                .filter(tag -> tag instanceof CompoundTag)
                .map(Tag::asCompound)
                .ifPresent(data -> blockState = loadBlockState(data.get()));
    }

    /**
     * Rebuilds all twelve render types from the current hashes and pixels. It does nothing off the
     * client, leaving the server's renderer fields null. For each face, drawContains decides the
     * flags: the cutout type is flagged when any non-glowing pixel is painted, and the glowing
     * type when any glowing pixel is. A face with only glowing pixels gets (false, true), so only
     * its glowing pass is flagged.
     */
    public void updateRenderers() {
        if (FMLEnvironment.getDist() != Dist.CLIENT) return;

        Pair<Boolean, Boolean> northContains = drawContains(north);
        Pair<Boolean, Boolean> southContains = drawContains(south);
        Pair<Boolean, Boolean> eastContains = drawContains(east);
        Pair<Boolean, Boolean> westContains = drawContains(west);
        Pair<Boolean, Boolean> upContains   = drawContains(up);
        Pair<Boolean, Boolean> downContains = drawContains(down);

        northRenderer = new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + northHash)), northContains.getA());
        southRenderer = new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + southHash)), southContains.getA());
        eastRenderer  = new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + eastHash)),  eastContains.getA());
        westRenderer  = new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + westHash)),  westContains.getA());
        upRenderer    = new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + upHash)),    upContains.getA());
        downRenderer  = new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("draw", "drawing_" + downHash)),  downContains.getA());

        glowingNorthRenderer = new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + northHash)), northContains.getB());
        glowingSouthRenderer = new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + southHash)), southContains.getB());
        glowingEastRenderer  = new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + eastHash)),  eastContains.getB());
        glowingWestRenderer  = new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + westHash)),  westContains.getB());
        glowingUpRenderer    = new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + upHash)),    upContains.getB());
        glowingDownRenderer  = new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath("draw", "drawing_glow_" + downHash)),  downContains.getB());
    }

    /**
     * Writes the block's registry key under "Id" and each property as its name mapped to its value
     * name. For example, an oak log with axis x becomes Id "minecraft:oak_log" with Properties
     * {axis: "x"}.
     */
    public static CompoundTag saveBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag();

        tag.putString("Id", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());

        CompoundTag propertiesTag = new CompoundTag();
        for (Property<?> property : state.getProperties())
            propertiesTag.putString(property.getName(), getPropertyValue(state, property));

        tag.put("Properties", propertiesTag);

        return tag;
    }

    /**
     * Rebuilds a state from the layout saveBlockState writes. It starts from the block's default
     * state and applies only the properties found in the tag. An unknown id or a missing
     * "Properties" compound gives default stone, not the block's default state.
     */
    public static BlockState loadBlockState(CompoundTag tag) {
        Identifier id = Identifier.parse(tag.getStringOr("Id", "minecraft:stone"));
        Optional<Holder.Reference<Block>> block = BuiltInRegistries.BLOCK.get(id);
        if (block.isEmpty()) return Blocks.STONE.defaultBlockState();

        Optional<CompoundTag> properties = tag.getCompound("Properties");
        if (properties.isEmpty()) return Blocks.STONE.defaultBlockState();

        BlockState state = block.get().value().defaultBlockState();

        for (Property<?> property : state.getProperties()) {
            String name = property.getName();
            // A property the tag leaves out keeps the block's default value, so data written
            // before a property existed still loads.
            if (!properties.get().contains(name)) continue;

            String value = properties.get().getStringOr(name, "");
            state = setPropertyValue(state, property, value);
        }

        return state;
    }

    /**
     * The type parameter ties the parsed value to the property's own type so setValue type-checks.
     * A string the property cannot parse leaves the state unchanged instead of failing.
     */
    private static <T extends Comparable<T>> BlockState setPropertyValue(BlockState state, Property<T> property, String value) {
        Optional<T> parsed = property.getValue(value);
        if (parsed.isEmpty()) return state;
        return state.setValue(property, parsed.get());
    }

    /**
     * Gives the property's serialized name for the current value, the same form getValue in
     * setPropertyValue accepts.
     */
    private static <T extends Comparable<T>> String getPropertyValue(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    /**
     * A fully blank 256-pixel face, which setDraw compares against to decide when to restore the
     * original block. A face counts as blank only if it has exactly 256 entries and all are
     * DrawingColor.NONE.
     */
    public static final DrawingColor[] EMPTY = new DrawingColor[256];

    static {
        for (int i = 0; i < 256; i++) {
            EMPTY[i] = DrawingColor.NONE;
        }
    }

    /**
     * The array is stored as given, not copied. This method does not recompute the face's hash or
     * renderer; on the client those are refreshed by the update handlers when the server's block
     * update arrives.
     */
    public void setDraw(DrawingColor[] draw, Direction dir) {
        switch (dir) {
            case Direction.NORTH: north = draw; break;
            case Direction.SOUTH: south = draw; break;
            case Direction.EAST:  east = draw; break;
            case Direction.WEST:  west = draw; break;
            case Direction.UP:    up = draw; break;
            case Direction.DOWN:  down = draw; break;
        }
        setChanged();

        // The block update (flag 3) goes out only from the server, which makes clients receive the
        // data packet handled in onDataPacket.
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
        // Light is recomputed from every face after the change, so painting a glowing pixel on any
        // side can raise the block's light.
        setLightLevel(getDrawLight());

        // Once every face is blank, restore the original block
        if (Arrays.equals(north, EMPTY) && Arrays.equals(south, EMPTY) && Arrays.equals(east, EMPTY) && Arrays.equals(west, EMPTY) && Arrays.equals(up, EMPTY) && Arrays.equals(down, EMPTY))
            level.setBlock(worldPosition, blockState, 3);
    }

    /**
     * Returns the live array for a face. On the client it also makes sure that face's textures
     * exist, registering both the plain and glow textures under the current pixel hash when
     * neither id is present yet. Callers on the client therefore get textures made as a side
     * effect, and level must be set before calling.
     */
    public DrawingColor[] getDraw(Direction dir) {
        DrawingColor[] draw = switch (dir) {
            case Direction.NORTH -> north;
            case Direction.SOUTH -> south;
            case Direction.EAST  -> east;
            case Direction.WEST  -> west;
            case Direction.UP    -> up;
            case Direction.DOWN  -> down;
        };

        if (level.isClientSide()) {
            String id = DrawingTextureManager.hash(DrawPacker.packImage(draw));
            if (DrawingTextureManager.textures.getOrDefault("drawing_" + id, null) == null && DrawingTextureManager.textures.getOrDefault("drawing_glow_" + id, null) == null)
                DrawingTextureManager.extractGlow(16, 16, draw, "drawing_" + id, "drawing_glow_" + id);
        }

        return draw;
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag, and on arrival it is read by onDataPacket.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The parent's update tag gets the same "Draws" and "State" keys that saveAdditional
        // writes, so the client gets every face and the stored block state in one tag.
        CompoundTag tag = super.getUpdateTag(registries);

        CompoundTag draws = new CompoundTag();
        draws.putByteArray("North", DrawPacker.packImage(north));
        draws.putByteArray("South", DrawPacker.packImage(south));
        draws.putByteArray("East", DrawPacker.packImage(east));
        draws.putByteArray("West", DrawPacker.packImage(west));
        draws.putByteArray("Up", DrawPacker.packImage(up));
        draws.putByteArray("Down", DrawPacker.packImage(down));
        tag.put("Draws", draws);

        tag.put("State", saveBlockState(blockState));

        return tag;
    }

    @Override
    public void handleUpdateTag(ValueInput input) {
        // Runs when a chunk's data reaches the client. Parent data is read first, then the faces,
        // then the stored state.
        super.handleUpdateTag(input);

        input.read("Draws", ExtraCodecs.NBT)
                .filter(tag -> tag instanceof CompoundTag)
                .map(Tag::asCompound)
                .ifPresent(data -> {
                    north = DrawPacker.unpackImage(data.get().getByteArray("North").get());
                    south = DrawPacker.unpackImage(data.get().getByteArray("South").get());
                    east = DrawPacker.unpackImage(data.get().getByteArray("East").get());
                    west = DrawPacker.unpackImage(data.get().getByteArray("West").get());
                    up = DrawPacker.unpackImage(data.get().getByteArray("Up").get());
                    down = DrawPacker.unpackImage(data.get().getByteArray("Down").get());

                    // The old hashes have to be captured at this point: the faces are already
                    // replaced, but getHash still reads the hash fields, which hold the previous
                    // values. They are kept in Direction ordinal order, so
                    // oldHashes[dir.ordinal()] finds the old hash for a face.
                    String[] oldHashes = Arrays.stream(Direction.values()).map(this::getHash).toArray(String[]::new);
                    // These hashes are taken over repacked pixels rather than the received bytes,
                    // which matches how getDraw and the texture loop below build their ids.
                    northHash = DrawingTextureManager.hash(DrawPacker.packImage(north));
                    southHash = DrawingTextureManager.hash(DrawPacker.packImage(south));
                    eastHash = DrawingTextureManager.hash(DrawPacker.packImage(east));
                    westHash = DrawingTextureManager.hash(DrawPacker.packImage(west));
                    upHash = DrawingTextureManager.hash(DrawPacker.packImage(up));
                    downHash = DrawingTextureManager.hash(DrawPacker.packImage(down));

                    updateRenderers();

                    // For each face, if neither texture is registered under its old hash, new
                    // textures are extracted under the new ids. Otherwise replaceExtractGlow gets
                    // both the old and new ids, so the textures from the old hash are handed to
                    // the new content. getDraw may register the new textures itself before this
                    // check.
                    if (FMLEnvironment.getDist() == Dist.CLIENT) {
                        for (Direction dir : Direction.values()) {
                            DrawingColor[] draw = getDraw(dir);
                            String oldId = "drawing_" + oldHashes[dir.ordinal()];
                            String oldGlowId = "drawing_glow_" + oldHashes[dir.ordinal()];
                            String newId = "drawing_" + DrawingTextureManager.hash(DrawPacker.packImage(draw));
                            String newGlowId = "drawing_glow_" + DrawingTextureManager.hash(DrawPacker.packImage(draw));

                            if (DrawingTextureManager.textures.getOrDefault(oldId, null) == null && DrawingTextureManager.textures.getOrDefault(oldGlowId, null) == null)
                                DrawingTextureManager.extractGlow(16, 16, draw, newId, newGlowId);
                            else
                                DrawingTextureManager.replaceExtractGlow(16, 16, draw, oldId, newId, oldGlowId, newGlowId);
                        }
                    }
                    // Client light is recomputed from the new faces so glowing pixels light the
                    // block without waiting for the server's light engine.
                    updateClientLight();
                });

        input.read("State", ExtraCodecs.NBT)
                .filter(tag -> tag instanceof CompoundTag)
                .map(Tag::asCompound)
                .ifPresent(data -> blockState = loadBlockState(data.get()));
    }

    @Override
    public void onDataPacket(Connection connection, ValueInput valueInput) {
        // Handles block update packets sent after setDraw. The steps are the same as
        // handleUpdateTag, and the order matters too: old hashes are captured before the new ones
        // are written and before renderers and textures are rebuilt.
        super.onDataPacket(connection, valueInput);

        valueInput.read("Draws", ExtraCodecs.NBT)
                .filter(tag -> tag instanceof CompoundTag)
                .map(Tag::asCompound)
                .ifPresent(data -> {
                    north = DrawPacker.unpackImage(data.get().getByteArray("North").get());
                    south = DrawPacker.unpackImage(data.get().getByteArray("South").get());
                    east = DrawPacker.unpackImage(data.get().getByteArray("East").get());
                    west = DrawPacker.unpackImage(data.get().getByteArray("West").get());
                    up = DrawPacker.unpackImage(data.get().getByteArray("Up").get());
                    down = DrawPacker.unpackImage(data.get().getByteArray("Down").get());

                    // The hash fields still hold the previous values here, so this snapshot
                    // records the textures that may need replacing.
                    String[] oldHashes = Arrays.stream(Direction.values()).map(this::getHash).toArray(String[]::new);
                    northHash = DrawingTextureManager.hash(DrawPacker.packImage(north));
                    southHash = DrawingTextureManager.hash(DrawPacker.packImage(south));
                    eastHash = DrawingTextureManager.hash(DrawPacker.packImage(east));
                    westHash = DrawingTextureManager.hash(DrawPacker.packImage(west));
                    upHash = DrawingTextureManager.hash(DrawPacker.packImage(up));
                    downHash = DrawingTextureManager.hash(DrawPacker.packImage(down));

                    updateRenderers();

                    // The old-versus-new id check works the same way as in handleUpdateTag.
                    // Without the replace branch, textures from the previous hash would be left
                    // under their old ids.
                    if (FMLEnvironment.getDist() == Dist.CLIENT) {
                        for (Direction dir : Direction.values()) {
                            DrawingColor[] draw = getDraw(dir);
                            String oldId = "drawing_" + oldHashes[dir.ordinal()];
                            String oldGlowId = "drawing_glow_" + oldHashes[dir.ordinal()];
                            String newId = "drawing_" + DrawingTextureManager.hash(DrawPacker.packImage(draw));
                            String newGlowId = "drawing_glow_" + DrawingTextureManager.hash(DrawPacker.packImage(draw));

                            if (DrawingTextureManager.textures.getOrDefault(oldId, null) == null && DrawingTextureManager.textures.getOrDefault(oldGlowId, null) == null)
                                DrawingTextureManager.extractGlow(16, 16, draw, newId, newGlowId);
                            else
                                DrawingTextureManager.replaceExtractGlow(16, 16, draw, oldId, newId, oldGlowId, newGlowId);
                        }
                    }
                    // Keeps client-side light in step with the pixels just received.
                    updateClientLight();
                });

        valueInput.read("State", ExtraCodecs.NBT)
                .filter(tag -> tag instanceof CompoundTag)
                .map(Tag::asCompound)
                .ifPresent(data -> blockState = loadBlockState(data.get()));
    }

    /**
     * The level is clamped to the 0 to 15 light range first; for example, 17 becomes 15 and -2
     * becomes 0. The value is then stored only on a server level, through the chunk's auxiliary
     * light manager, and checkBlock tells the light engine to spread the change. If the chunk has
     * no auxiliary light manager, nothing is stored.
     */
    public void setLightLevel(int newLevel) {
        newLevel = Mth.clamp(newLevel, 0, 15);

        setChanged();

        if (level instanceof ServerLevel serverLevel) {
            LevelChunk chunk = serverLevel.getChunkAt(worldPosition);
            AuxiliaryLightManager m = chunk.getAuxLightManager(new ChunkPos(worldPosition));
            if (m != null) {
                m.setLightAt(worldPosition, newLevel);
                serverLevel.getLightEngine().checkBlock(worldPosition);
            }
        }
    }

    /**
     * The client-side version of setLightLevel: it takes its level from getDrawLight, clamps it,
     * and stops early when the chunk has no auxiliary light manager.
     */
    private void updateClientLight() {
        if (level instanceof ClientLevel clientLevel) {
            LevelChunk chunk = clientLevel.getChunkAt(worldPosition);
            AuxiliaryLightManager m = chunk.getAuxLightManager(new ChunkPos(worldPosition));
            if (m == null) return;

            int light = Mth.clamp(getDrawLight(), 0, 15);
            m.setLightAt(worldPosition, light);
            clientLevel.getLightEngine().checkBlock(worldPosition);
        }
    }

    /**
     * Counts glowing pixels over all six faces and scales the count by 15/255, rounding down. For
     * example, 40 glowing pixels give floor(40 / 255 * 15) = floor(2.35) = 2, and 300 give 17,
     * which the callers clamp to 15. The loop index maps 0 to north and 1 to 5 to south, east,
     * west, up and down, so each face is counted once.
     */
    public int getDrawLight() {
        int glowingPixels = 0;
        for (int i = 0; i < 6; i++) {
            DrawingColor[] draw = switch (i) {
                case 1 -> south;
                case 2 -> east;
                case 3 -> west;
                case 4 -> up;
                case 5 -> down;
                default -> north;
            };

            for (DrawingColor pixel : draw) {
                if (pixel.isGlowing()) glowingPixels++;
            }
        }
        return (int)Math.floor(glowingPixels / 255.0 * 15);
    }

    /**
     * Returns the stored hash field, not a hash of the current pixels, so it keeps the previous
     * value until a load or update handler rewrites it.
     */
    public String getHash(Direction direction) {
        return switch (direction) {
            case Direction.NORTH -> northHash;
            case Direction.SOUTH -> southHash;
            case Direction.EAST  -> eastHash;
            case Direction.WEST  -> westHash;
            case Direction.UP    -> upHash;
            case Direction.DOWN  -> downHash;
        };
    }

    /**
     * Returns the cutout render type for a face. It is null on a dedicated server and flagged
     * false until updateRenderers finds a painted non-glowing pixel.
     */
    public RenderTypeShouldRender getRenderer(Direction direction) {
        return switch (direction) {
            case Direction.NORTH -> northRenderer;
            case Direction.SOUTH -> southRenderer;
            case Direction.EAST  -> eastRenderer;
            case Direction.WEST  -> westRenderer;
            case Direction.UP    -> upRenderer;
            case Direction.DOWN  -> downRenderer;
        };
    }

    /**
     * Returns the glowing render type for a face, flagged only when updateRenderers found a
     * glowing pixel on it.
     */
    public RenderTypeShouldRender getGlowingRenderer(Direction direction) {
        return switch (direction) {
            case Direction.NORTH -> glowingNorthRenderer;
            case Direction.SOUTH -> glowingSouthRenderer;
            case Direction.EAST  -> glowingEastRenderer;
            case Direction.WEST  -> glowingWestRenderer;
            case Direction.UP    -> glowingUpRenderer;
            case Direction.DOWN  -> glowingDownRenderer;
        };
    }

    /**
     * Scans a face and reports (has a painted non-glowing pixel, has a glowing pixel).
     * DrawingColor.NONE pixels count as neither, and the loop stops early once both are found. An
     * empty or all-NONE face gives (false, false).
     */
    public Pair<Boolean, Boolean> drawContains(DrawingColor[] draw) {
        boolean normal = false;
        boolean glow = false;

        for (DrawingColor c : draw) {
            if (normal && glow) break;
            if (c != DrawingColor.NONE) {
                if (c.isGlowing()) glow = true;
                else normal = true;
            }
        }
        return new Pair<>(normal, glow);
    }
}
