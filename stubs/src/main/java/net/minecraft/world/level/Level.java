// Stand-in for Minecraft's Level: a map of block states and block entities, one side of the single-player game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;

public abstract class Level implements LevelReader, ScheduledTickAccess {
    private static final Holder<Biome> PLAINS = new Holder.Reference<>(null, new Biome());
    public final List<Event> levelEvents = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final LevelLightEngine lightEngine = new LevelLightEngine();
    private final RandomSource random = RandomSource.create(0L);

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public Set<BlockPos> getBlockPositions() {
        return blocks.keySet();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /**
     * Flags steer nothing here, unlike Minecraft: neighbour shape updates always run, recursing
     * with the same flags and no depth limit.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            blockEntity = null;
        }
        if (blockEntity != null) blockEntity.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock entityBlock && (blockEntity = entityBlock.newBlockEntity(pos, state)) != null) setBlockEntity(blockEntity);
        blockChanged(pos);
        for (Direction direction : Direction.values()) {
            BlockPos neighbourPos = pos.relative(direction);
            BlockState neighbour = getBlockState(neighbourPos);
            BlockState updated = neighbour.updateShape(this, this, neighbourPos, direction.getOpposite(), pos, state, random);
            if (updated != neighbour) setBlock(neighbourPos, updated, flags);
        }
        return true;
    }

    protected void blockChanged(BlockPos pos) {
    }

    /**
     * Ignores isMoving and always writes air, where Minecraft writes the position's fluid as a
     * block.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * Only records the event in levelEvents; nothing is sent on to listeners.
     */
    public void levelEvent(Entity entity, int type, BlockPos pos, int data) {
        levelEvents.add(new Event(type, pos, data));
    }

    /**
     * Every position is plains here.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return PLAINS;
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        return chunks.computeIfAbsent(new ChunkPos(pos), chunkPos -> new LevelChunk());
    }

    public LevelLightEngine getLightEngine() {
        return lightEngine;
    }

    @Override
    public AuxiliaryLightManager getAuxLightManager(BlockPos pos) {
        return getChunkAt(pos).getAuxLightManager(new ChunkPos(pos));
    }

    public record Event(int type, BlockPos pos, int data) {
    }
}
