// Stand-in for Minecraft's ChunkAccess.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess {
    public final Level level;
    private final ChunkPos pos;

    public ChunkAccess(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }

    public ChunkPos getPos() { return pos; }
    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
    /**
     * Fixed here, unlike Minecraft, which reads the level's height.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
}
