// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final long seed;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension, long seed, Holder<Biome> biome) {
        super(dimension, biome, seed);
        this.seed = seed;
    }

    public long getSeed() { return seed; }
    public List<ServerPlayer> players() { return players; }

    public void tick() {
        gameTime++;
        List<List<Object>> due = new ArrayList<>();
        blockTicks.entrySet().removeIf(e -> e.getValue() <= gameTime && due.add(e.getKey()));
        for (List<Object> t : due) {
            BlockPos pos = (BlockPos) t.get(0);
            if (getBlockState(pos).is((Block) t.get(1))) getBlockState(pos).tick(this, pos, getRandom());
        }
        List.copyOf(entities).forEach(Entity::tick);
        entities.removeIf(Entity::isRemoved);
        // Only the Post event is posted here; in the game NeoForge also posts LevelTickEvent.Pre
        // before the level ticks.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    public void loadChunk(ChunkPos pos) {
        loadedChunks.add(pos);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(new ChunkAccess(this, pos)));
    }

    public void unloadChunk(ChunkPos pos) {
        loadedChunks.remove(pos);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(new ChunkAccess(this, pos)));
    }
}
