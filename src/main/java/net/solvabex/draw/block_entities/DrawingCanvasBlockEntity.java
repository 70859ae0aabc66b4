/*
 * Holds a canvas image as an array of DrawingColor pixels and keeps three values derived from it:
 * a hash of the packed bytes, a render type per kind of pixel, and a light level. The image is
 * packed to bytes under the "image" key for saving and for client sync. Loading, chunk-sync and
 * update-packet paths unpack it and recompute the hash. On the client they also rebuild the two
 * render types, whose texture names end in the hash and whose flags say whether any normal or
 * glowing pixel exists. setDraw is the server-side entry point: it rehashes, marks the entity
 * dirty, pushes a block update to clients and rewrites the auxiliary light.
 */
package net.solvabex.draw.block_entities;

import net.solvabex.draw.Draw;
import net.solvabex.draw.client.ModRenderTypes;
import net.solvabex.draw.client.renderer.RenderTypeShouldRender;
import net.solvabex.draw.init.ModBlockEntities;
import net.solvabex.draw.utils.DrawPacker;
import net.solvabex.draw.utils.DrawingColor;
import net.solvabex.draw.utils.DrawingTextureManager;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;

import org.jspecify.annotations.Nullable;

import oshi.util.tuples.Pair;

public class DrawingCanvasBlockEntity extends BlockEntity {
    /**
     * getDraw returns this same array, so changes made through it skip the rehash, sync and light
     * update that setDraw performs.
     */
    private DrawingColor[] draw;
    /**
     * Suffix of the texture names "drawing_" and "drawing_glow_", so two canvases with the same
     * packed image share texture names.
     */
    private String hash;
    /**
     * Both render types are only built when running on the client; on a dedicated server they stay
     * null.
     */
    private RenderTypeShouldRender renderType;
    private RenderTypeShouldRender glowingRenderType;

    public DrawingCanvasBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.DRAWING_CANVAS_BE.get(), pos, blockState);
        // A fresh entity unpacks and hashes the same fixed three-byte array, so it has an image
        // and texture names before any saved or synced data arrives.
        draw = DrawPacker.unpackImage(new byte[]{(byte) 128, (byte) 255, 0});
        hash = DrawingTextureManager.hash(new byte[]{(byte) 128, (byte) 255, 0});
        // Both flags start false, so neither layer is drawn until loaded or synced data sets them
        // from drawContains.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            renderType = new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath(Draw.MODID,"drawing_" + hash)),false);
            glowingRenderType = new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath(Draw.MODID,"drawing_glow_" + hash)),false);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        CompoundTag tag = new CompoundTag();

        // The packed bytes are stored under "image", the key that loadAdditional, handleUpdateTag
        // and onDataPacket read back.
        byte[] packedImage = DrawPacker.packImage(draw);
        tag.putByteArray("image", packedImage);
        output.store(tag);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);

        // Runs only when "image" holds a byte array tag; otherwise the current image, hash and
        // render types are kept unchanged.
        input.read("image", ExtraCodecs.NBT).filter(t -> t instanceof ByteArrayTag).map(t -> ((ByteArrayTag) t).getAsByteArray()).ifPresent(bytes -> {
            this.draw = DrawPacker.unpackImage(bytes);
            // Here the hash is taken from the stored bytes directly, while the sync paths hash a
            // repack of the unpacked image.
            hash = DrawingTextureManager.hash(bytes);
            // Outside the client the work stops after the hash, because render types are
            // client-only.
            if (FMLEnvironment.getDist() != Dist.CLIENT) return;
            Pair<Boolean,Boolean> contains = drawContains(this.draw);
            renderType = new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath(Draw.MODID,"drawing_" + hash)),contains.getA());
            glowingRenderType = new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath(Draw.MODID,"drawing_glow_" + hash)),contains.getB());
        });
    }

    public DrawingColor[] getDraw() {
        return draw;
    }

    /**
     * Order matters: the hash is refreshed before the block update is sent. Flag 3 on the server
     * makes the update reach clients, where onDataPacket rebuilds render types and client light.
     * The light is written last, from the new pixels.
     */
    public void setDraw(DrawingColor[] draw) {
        this.draw = draw;
        hash = DrawingTextureManager.hash(DrawPacker.packImage(this.draw));
        this.setChanged();
        if (this.level != null && !this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
        setLightLevel(getDrawLight());
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the tag built by getUpdateTag, so block updates deliver the packed
        // image to onDataPacket.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // Adds the packed image to the base update tag so a client receiving the chunk can rebuild
        // everything in handleUpdateTag.
        tag.putByteArray("image", DrawPacker.packImage(draw));
        return tag;
    }

    @Override
    public void handleUpdateTag(ValueInput input) {
        super.handleUpdateTag(input);

        // Same steps as onDataPacket, with no dist check; after the render types are rebuilt,
        // updateClientLight applies the light of the new image.
        input.read("image", ExtraCodecs.NBT).filter(t -> t instanceof ByteArrayTag).map(t -> ((ByteArrayTag) t).getAsByteArray()).ifPresent(bytes -> {
            this.draw = DrawPacker.unpackImage(bytes);
            hash = DrawingTextureManager.hash(DrawPacker.packImage(this.draw));
            Pair<Boolean,Boolean> contains = drawContains(this.draw);
            renderType = new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath(Draw.MODID,"drawing_" + hash)),contains.getA());
            glowingRenderType = new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath(Draw.MODID,"drawing_glow_" + hash)),contains.getB());
            updateClientLight();
        });
    }

    @Override
    public void onDataPacket(Connection connection, ValueInput valueInput) {
        super.onDataPacket(connection, valueInput);

        valueInput.read("image", ExtraCodecs.NBT).filter(t -> t instanceof ByteArrayTag).map(t -> ((ByteArrayTag) t).getAsByteArray()).ifPresent(bytes -> {
            this.draw = DrawPacker.unpackImage(bytes);
            hash = DrawingTextureManager.hash(DrawPacker.packImage(this.draw));
            Pair<Boolean,Boolean> contains = drawContains(this.draw);
            renderType = new RenderTypeShouldRender(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath(Draw.MODID,"drawing_" + hash)),contains.getA());
            glowingRenderType = new RenderTypeShouldRender(ModRenderTypes.glowingTextured(Identifier.fromNamespaceAndPath(Draw.MODID,"drawing_glow_" + hash)),contains.getB());
            updateClientLight();
        });
    }

    /**
     * Clamps to 0..15 (20 becomes 15, -3 becomes 0) and marks the entity dirty on either side.
     * Only on a ServerLevel with an auxiliary light manager is the value stored and the light
     * engine told to recheck this block; otherwise nothing else happens.
     */
    public void setLightLevel(int level){
        level = Mth.clamp(level, 0, 15);
        setChanged();
        if(this.level instanceof ServerLevel serverLevel){
            LevelChunk chunk = serverLevel.getChunkAt(worldPosition);
            AuxiliaryLightManager manager = chunk.getAuxLightManager(new ChunkPos(worldPosition));
            if (manager != null) {
                manager.setLightAt(worldPosition, level);
                serverLevel.getLightEngine().checkBlock(worldPosition);
            }
        }
    }

    /**
     * Client mirror of setLightLevel: it stops unless in a ClientLevel with a light manager, then
     * stores getDrawLight unclamped and rechecks this block.
     */
    private void updateClientLight() {
        if (!(level instanceof ClientLevel clientLevel)) return;
        LevelChunk chunk = clientLevel.getChunkAt(worldPosition);
        AuxiliaryLightManager manager = chunk.getAuxLightManager(new ChunkPos(worldPosition));
        if(manager == null) return;
        int level = getDrawLight();
        manager.setLightAt(worldPosition, level);
        clientLevel.getLightEngine().checkBlock(worldPosition);
    }

    /**
     * Scales the glowing-pixel count so that 255 maps to 15, then floors. For example, 20 glowing
     * gives 20/255*15 ≈ 1.18, so 1; 10 gives 0.59, so 0; 255 gives 15. Counts above 255 give
     * values above 15.
     */
    public int getDrawLight(){
        int count = 0;
        for(DrawingColor color : draw){
            if(color.isGlowing()) count++;
        }
        return (int) Math.floor(count / 255. * 15.);
    }

    /**
     * First flag: some non-NONE, non-glowing pixel. Second flag: some non-NONE glowing pixel. NONE
     * pixels count for neither, the loop stops once both are found, and an empty array gives
     * (false, false).
     */
    public Pair<Boolean,Boolean> drawContains(DrawingColor[] draw){
        boolean containsNormal = false;
        boolean containsGlowing = false;
        for (DrawingColor color : draw){
            if (containsNormal && containsGlowing) break;
            if(color != DrawingColor.NONE){
                if(color.isGlowing()) {
                    containsGlowing = true;
                } else {
                    containsNormal = true;
                }
            }
        }
        return new Pair<>(containsNormal, containsGlowing);
    }

    public String getHash(){
        return hash;
    }

    /**
     * Null on a dedicated server, since both render types are only built on the client.
     */
    public RenderTypeShouldRender getRenderTypeShouldRender(){
        return renderType;
    }

    public RenderTypeShouldRender getGlowingRenderTypeShouldRender(){
        return glowingRenderType;
    }
}
