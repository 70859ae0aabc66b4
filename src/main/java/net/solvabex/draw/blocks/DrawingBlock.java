/*
 * A block that takes its behaviour from another block state held by its DrawingBlockEntity. Its
 * own model is not rendered. Break particles, sound, destroy speed, drops, pick-block item and
 * light emission are all read from that stored state. Light emission also considers the auxiliary
 * light manager at the position and returns the larger of the two values. Several methods cast the
 * block entity without a null check, so they expect it to be present.
 */
package net.solvabex.draw.blocks;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.solvabex.draw.block_entities.DrawingBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;

import org.jspecify.annotations.Nullable;

public class DrawingBlock extends BaseEntityBlock {
    public static final MapCodec<DrawingBlock> CODEC = simpleCodec(DrawingBlock::new);

    public DrawingBlock(BlockBehaviour.Properties properties) {
        super(properties.destroyTime(5.0F));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new DrawingBlockEntity(blockPos, blockState);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // INVISIBLE keeps the block's own model from being drawn.
        return RenderShape.INVISIBLE;
    }

    @Override
    protected void spawnDestroyParticles(Level level, Player player, BlockPos pos, BlockState state) {
        // Level event 2001 is the vanilla block-break effect keyed by a block state id; passing
        // the stored state's id makes the particles and sound match that state.
        level.levelEvent(player, 2001, pos, getId(((DrawingBlockEntity)level.getBlockEntity(pos)).getState()));
    }

    @Override
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return ((DrawingBlockEntity)level.getBlockEntity(pos)).getState().getSoundType(level, pos, entity);
    }

    @Override
    public boolean hasDynamicLightEmission(BlockState state) {
        // Returning true tells the engine that light depends on position, so getLightEmission is
        // asked per block rather than taken from the state.
        return true;
    }

    @Override
    protected boolean propagatesSkylightDown(BlockState state) {
        return false;
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        // Drops are rolled only on the server and come from the stored state's loot, not this
        // block's, with this entity and the tool as context.
        if (level instanceof ServerLevel serverLevel) {
            List<ItemStack> lootEntries = Block.getDrops(((DrawingBlockEntity)blockEntity).getState(), serverLevel, pos, blockEntity, player, tool);
            for (ItemStack lootEntry : lootEntries) {
                Block.popResource(serverLevel, pos, lootEntry);
            }
        }
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        DrawingBlockEntity be = (DrawingBlockEntity) level.getBlockEntity(pos);
        // With no entity or no stored state the progress is 0, so mining never advances.
        return be != null && be.getState() != null
                ? be.getState().getDestroyProgress(player, level, pos)
                : 0.0f;
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        // No entity means no light. Otherwise the result is the larger of the stored auxiliary
        // value and the stored state's own emission; for example, auxiliary 7 and a state emitting
        // 15 give 15. Without a manager only the state's emission counts.
        DrawingBlockEntity be = (DrawingBlockEntity) level.getBlockEntity(pos);
        AuxiliaryLightManager manager = level.getAuxLightManager(pos);
        if (be == null) return 0;
        return manager != null
                ? Math.max(manager.getLightAt(pos), be.getState() != null ? be.getState().getLightEmission(level, pos) : 0)
                : (be.getState() != null ? be.getState().getLightEmission(level, pos) : 0);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData, Player player) {
        // Pick-block returns the stored state's item, honouring includeData.
        return ((DrawingBlockEntity)level.getBlockEntity(pos)).getState().getCloneItemStack(level, pos, includeData);
    }
}
