// Stand-in for Minecraft's ServerLevel: the server side; remembers what the host must send to the client.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public final Set<BlockPos> changedBlocks = new LinkedHashSet<>();
    public final Set<BlockPos> updatedBlockEntities = new LinkedHashSet<>();

    public ServerLevel() {
        super(false);
    }

    @Override
    protected void blockChanged(BlockPos pos) {
        changedBlocks.add(pos);
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        updatedBlockEntities.add(pos);
    }
}
