package com.privania.spawn;

import com.privania.ModRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * The index of tainted-dirt positions by level and chunk, so the spawner never scans the world.
 * Entries may go stale: TaintedSpawner re-checks and removes them. Server thread only.
 */
public final class TaintedTracker {

    /** Positions by level, then by ChunkPos.toLong(). */
    private static final Map<ServerLevel, Map<Long, Set<BlockPos>>> INDEX = new HashMap<>();

    private TaintedTracker() {
    }

    private static Map<Long, Set<BlockPos>> chunks(ServerLevel level) {
        // One chunk map per level. It stays in the index until clear().
        return INDEX.computeIfAbsent(level, l -> new HashMap<>());
    }

    /** Indexes every tainted-dirt block in the chunk, over its whole height. */
    public static void scanChunk(ServerLevel level, ChunkAccess chunk) {
        ChunkPos chunkPos = chunk.getPos();
        Set<BlockPos> found = new HashSet<>();
        for (int y = chunk.getMinBuildHeight(); y < chunk.getMaxBuildHeight(); y++) {
            // There are 256 columns per layer: the x offset is i / 16 and the z offset is i % 16.
            // With i 37, that is x + 2 and z + 5.
            for (int i = 0; i < 256; i++) {
                BlockPos pos = new BlockPos(chunkPos.getMinBlockX() + i / 16, y, chunkPos.getMinBlockZ() + i % 16);
                if (chunk.getBlockState(pos).is(ModRegistry.TAINTED_DIRT.get())) {
                    found.add(pos);
                }
            }
        }
        // Replaces the chunk's whole set, so a rescan drops any stale entries in that chunk.
        chunks(level).put(chunkPos.toLong(), found);
    }

    public static void unloadChunk(ServerLevel level, ChunkPos chunkPos) {
        chunks(level).remove(chunkPos.toLong());
    }

    public static void clear() {
        INDEX.clear();
    }

    public static void add(ServerLevel level, BlockPos pos) {
        chunks(level).computeIfAbsent(new ChunkPos(pos).toLong(), c -> new HashSet<>()).add(pos);
    }

    public static void remove(ServerLevel level, BlockPos pos) {
        // Removing from a chunk that was never indexed does nothing and creates no entry.
        chunks(level).getOrDefault(new ChunkPos(pos).toLong(), new HashSet<>()).remove(pos);
    }

    /** Indexed positions within the horizontal radius of center, from the chunks the radius reaches. */
    public static List<BlockPos> near(ServerLevel level, BlockPos center, int radius) {
        List<BlockPos> result = new ArrayList<>();
        Map<Long, Set<BlockPos>> chunks = chunks(level);
        // The shift by 4 rounds toward negative infinity, so x -1 falls in chunk -1. With center x
        // 6 and radius 16, chunks -1 to 1 are read.
        for (int cx = (center.getX() - radius) >> 4; cx <= (center.getX() + radius) >> 4; cx++) {
            for (int cz = (center.getZ() - radius) >> 4; cz <= (center.getZ() + radius) >> 4; cz++) {
                // Chunks that are not indexed give no positions.
                for (BlockPos pos : chunks.getOrDefault(ChunkPos.asLong(cx, cz), Set.of())) {
                    int dx = pos.getX() - center.getX();
                    int dz = pos.getZ() - center.getZ();
                    // Keeps a horizontal circle, not the square of chunks. Y is ignored.
                    if (dx * dx + dz * dz <= radius * radius) {
                        result.add(pos);
                    }
                }
            }
        }
        return result;
    }
}
