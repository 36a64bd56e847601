/*
 * Tests tainted dirt end to end. Placing it indexes it in TaintedTracker, and its POWERED follows
 * redstone. The index follows chunk unload, reload and server stop. The spawner puts a hostile on
 * the dirt on the interval tick only in the dark, when uncovered, unpowered and under the cap, and
 * only near a player who is not a spectator. It also follows the mob exclusions, the Nether list
 * and the slime-chunk setting. Config changes go through set so they are undone after each test.
 */
package com.privania.spawn;

import static org.junit.jupiter.api.Assertions.*;

import com.privania.*;
import com.privania.block.PrivaNiaBlock;
import com.privania.example.Example;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.*;

/** Tainted dirt: the block, its index and the spawning on it. */
class TaintedDirtTest {

    private static final BlockPos POS = new BlockPos(2, 64, 2);
    /**
     * Undo actions for config changes. push adds at the head and forEach runs head first, so
     * undoes run newest first and a value set twice ends at its first saved value.
     */
    private final Deque<Runnable> restore = new ArrayDeque<>();

    private <T> void set(ModConfigSpec.ConfigValue<T> value, T to) {
        T was = value.get();
        restore.push(() -> value.set(was));
        value.set(to);
    }

    @AfterEach
    void restoreConfig() {
        // Each test method gets a new instance, so the deque starts empty and holds only that
        // test's changes.
        restore.forEach(Runnable::run);
    }

    private static void place(Level level, BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** A 5x5 floor of tainted dirt at y 64 and a player on it. */
    private static ServerLevel world(ResourceKey<Level> dimension, long seed, EntityType<?> monster) {
        ServerLevel level = Example.level(dimension, seed, monster);
        Example.floor(level, 64, 5, ModRegistry.TAINTED_DIRT.get().defaultBlockState());
        // The player stands at the centre of the floor, above the middle tainted block (2, 64, 2).
        Example.player(level, 2.5, 65, 2.5, 0.0F);
        return level;
    }

    private static List<Mob> mobs(ServerLevel level, int ticks) {
        Example.tick(level, ticks);
        // The box reaches x 400 so it takes in chunk 21, 0 (x 336 to 351) used by the slime test,
        // and y 0 to 128 covers the floor at 64.
        return level.getEntitiesOfClass(Mob.class, new AABB(-32, 0, -32, 400, 128, 32));
    }

    /** What spawns in an interval; seed 7 makes chunk 0, 0 a slime chunk, seed 1 chunk 21, 0. */
    private static List<Mob> spawned(ResourceKey<Level> dimension, long seed, EntityType<?> monster) {
        // Ticks one spawn interval, the point at which the first spawn is expected.
        return mobs(world(dimension, seed, monster), TDConfig.SPAWN_INTERVAL.get());
    }

    @Test
    void placingIndexesAndPoweredFollowsRedstone() {
        ServerLevel level = Example.level(Level.OVERWORLD, 1L);
        place(level, POS, ModRegistry.TAINTED_DIRT.get());
        // Placing alone indexes the block, so near finds it within radius 4 with no chunk reload.
        assertEquals(List.of(POS), TaintedTracker.near(level, POS, 4));
        place(level, POS.above(), Blocks.REDSTONE_BLOCK);
        assertTrue(level.getBlockState(POS).getValue(PrivaNiaBlock.POWERED));
        place(level, POS.above(), Blocks.AIR);
        assertFalse(level.getBlockState(POS).getValue(PrivaNiaBlock.POWERED));
    }

    @Test
    void indexFollowsChunkLoadsAndServerStop() {
        ServerLevel level = Example.level(Level.OVERWORLD, 1L);
        // A position below y 0, so finding it again after the reload shows the chunk scan covers
        // negative heights.
        BlockPos low = new BlockPos(3, -60, 3);
        place(level, low, ModRegistry.TAINTED_DIRT.get());
        level.unloadChunk(new ChunkPos(0, 0));
        // Unloading drops the chunk's entries; reloading must rescan and find the block again.
        assertTrue(TaintedTracker.near(level, low, 4).isEmpty());
        level.loadChunk(new ChunkPos(0, 0));
        assertEquals(List.of(low), TaintedTracker.near(level, low, 4));
        // Stopping the server must empty the index for every level.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        assertTrue(TaintedTracker.near(level, low, 4).isEmpty());
    }

    @Test
    void hostileSpawnsAtTheIntervalOnTaintedDirtInTheDark() {
        ServerLevel level = world(Level.OVERWORLD, 1L, EntityType.ZOMBIE);
        // Nothing may spawn for one tick short of the interval; the next tick must bring the first
        // mob.
        assertTrue(mobs(level, TDConfig.SPAWN_INTERVAL.get() - 1).isEmpty());
        Mob mob = mobs(level, 1).get(0);
        assertEquals(EntityType.ZOMBIE, mob.getType());
        // The mob must stand on tainted dirt, not just somewhere near it.
        assertTrue(level.getBlockState(mob.blockPosition().below()).is(ModRegistry.TAINTED_DIRT.get()));
    }

    @Test
    void noSpawnOnPoweredLitOrCoveredDirtAtTheCapOrForSpectators() {
        set(TDConfig.SPAWN_CAP, 1);
        List<ServerLevel> levels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            levels.add(world(Level.OVERWORLD, 1L, EntityType.ZOMBIE));
        }
        // Level 0 powers every tainted block from below, level 1 covers them with dirt, and level
        // 2 puts block light 1 above each, so even the lowest light blocks spawning.
        Example.floor(levels.get(0), 63, 5, Blocks.REDSTONE_BLOCK.defaultBlockState());
        Example.floor(levels.get(1), 65, 5, Blocks.DIRT.defaultBlockState());
        for (int i = 0; i < 25; i++) {
            levels.get(2).setBlockLight(new BlockPos(i / 5, 65, i % 5), 1);
        }
        Mob present = EntityType.SKELETON.create(levels.get(3));
        present.moveTo(20.5, 65, 2.5, 0.0F, 0.0F);
        // The skeleton at x 20.5 stands off the floor but inside the mobs box, so it counts toward
        // the cap.
        levels.get(3).addFreshEntity(present);
        levels.get(4).players().get(0).spectator = true;
        for (ServerLevel level : levels) {
            // Every level must stay empty except level 3, which holds only the skeleton placed
            // there by hand.
            assertEquals(level == levels.get(3) ? List.of(present) : List.of(), mobs(level, TDConfig.SPAWN_INTERVAL.get()));
        }
    }

    @Test
    void excludedIdsAndNamespacesNeverSpawn() {
        set(TDConfig.EXCLUDED_MOBS, List.of("minecraft:zombie"));
        // An exact id blocks only that type, a namespace with * blocks every type in it, and an
        // unrelated namespace blocks nothing, so the skeleton still spawns.
        assertTrue(spawned(Level.OVERWORLD, 1L, EntityType.ZOMBIE).isEmpty());
        set(TDConfig.EXCLUDED_MOBS, List.of("minecraft:*"));
        assertTrue(spawned(Level.OVERWORLD, 1L, EntityType.SKELETON).isEmpty());
        set(TDConfig.EXCLUDED_MOBS, List.of("othermod:*", "minecraft:zombie"));
        assertEquals(1, spawned(Level.OVERWORLD, 1L, EntityType.SKELETON).size());
    }

    @Test
    void netherUsesItsFixedListUnlessSetToUseBiomes() {
        // In the Nether the biome's zombie is ignored and the mob comes from blaze, wither
        // skeleton or piglin.
        EntityType<?> type = spawned(Level.NETHER, 1L, EntityType.ZOMBIE).get(0).getType();
        assertTrue(List.of(EntityType.BLAZE, EntityType.WITHER_SKELETON, EntityType.PIGLIN).contains(type));
        set(TDConfig.NETHER_USES_BIOMES, true);
        assertEquals(EntityType.ZOMBIE, spawned(Level.NETHER, 1L, EntityType.ZOMBIE).get(0).getType());
    }

    @Test
    void slimesOnlyInSlimeChunksWhileSet() {
        // Seed 7 makes chunk 0, 0 a slime chunk and seed 1 does not, so only the first spawns a
        // slime.
        assertEquals(1, spawned(Level.OVERWORLD, 7L, EntityType.SLIME).size());
        assertTrue(spawned(Level.OVERWORLD, 1L, EntityType.SLIME).isEmpty());
        ServerLevel level = Example.level(Level.OVERWORLD, 1L, EntityType.SLIME);
        level.loadChunk(new ChunkPos(21, 0));
        // Chunk 21, 0 starts at x 21 * 16 = 336, the slime chunk for seed 1, with the player
        // beside the dirt there.
        place(level, new BlockPos(336, 64, 0), ModRegistry.TAINTED_DIRT.get());
        Example.player(level, 336.5, 65, 0.5, 0.0F);
        assertEquals(1, mobs(level, TDConfig.SPAWN_INTERVAL.get()).size());
        set(TDConfig.SLIMES_ONLY_IN_SLIME_CHUNKS, false);
        // With the setting off, slimes spawn in the non-slime chunk too.
        assertEquals(1, spawned(Level.OVERWORLD, 1L, EntityType.SLIME).size());
    }

    @Test
    void staleIndexEntryIsDropped() {
        ServerLevel level = Example.level(Level.OVERWORLD, 1L, EntityType.ZOMBIE);
        place(level, POS, ModRegistry.TAINTED_DIRT.get());
        // Dirt replaces the tainted block directly; the test expects the spawn pass to find no
        // tainted dirt there, spawn nothing and drop the entry.
        place(level, POS, Blocks.DIRT);
        Example.player(level, 2.5, 65, 2.5, 0.0F);
        assertTrue(mobs(level, TDConfig.SPAWN_INTERVAL.get()).isEmpty());
        assertTrue(TaintedTracker.near(level, POS, 4).isEmpty());
    }
}
