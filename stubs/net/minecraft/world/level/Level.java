// Stand-in for the host (Minecraft): a world.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> entities = new HashMap<>();
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * Unlike Minecraft, the flags are ignored and no neighbours are updated.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); return true; }
    public BlockEntity m_7702_(BlockPos pos) { return entities.get(pos); }
    public void setBlockEntity(BlockEntity entity) { entities.put(entity.getBlockPos(), entity); }
}
