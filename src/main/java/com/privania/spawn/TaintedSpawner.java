package com.privania.spawn;

import com.mojang.logging.LogUtils;
import com.privania.ModRegistry;
import com.privania.TDConfig;
import com.privania.block.PrivaNiaBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.slf4j.Logger;

/**
 * Drives the spawning of monsters on tainted dirt. At a configurable interval it
 * attempts, for every non-spectator player, to spawn a hostile on a random nearby
 * tainted-dirt block, respecting a local mob cap, block light and a per-player
 * attempt limit. All tunables come from {@link TDConfig}.
 */
public class TaintedSpawner {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Biome resource locations whose weighted spawn table has been written to the log. */
    private static final java.util.Set<String> LOGGED_BIOMES = new java.util.HashSet<>();

    /** Spawn attempts made per player each interval. */
    private static final int ATTEMPTS_PER_PLAYER = 4;

    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        int interval = TDConfig.SPAWN_INTERVAL.get();
        // The interval must be positive, or the modulo throws ArithmeticException. With 20,
        // spawning runs once a second at 20 ticks per second.
        if (level.getGameTime() % interval != 0) return;

        // Players are handled one by one. Players close together can each trigger a spawn over the
        // same area in one interval.
        for (ServerPlayer player : level.players()) {
            if (!player.isSpectator()) {
                trySpawn(level, player);
            }
        }
    }

    /** Indexes tainted-dirt blocks as their chunk loads. */
    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level) {
            TaintedTracker.scanChunk(level, event.getChunk());
        }
    }

    /** Drops an unloading chunk's blocks from the index. */
    @SubscribeEvent
    public void onChunkUnload(ChunkEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            TaintedTracker.unloadChunk(level, event.getChunk().getPos());
        }
    }

    /** Clears the index so position sets don't carry between worlds. */
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        TaintedTracker.clear();
    }

    private void trySpawn(ServerLevel level, ServerPlayer player) {
        int radius = TDConfig.SPAWN_RADIUS.get();
        int cap = TDConfig.SPAWN_CAP.get();

        // Respect a local cap on hostile mobs so spawning stays bounded.
        List<Monster> nearby = level.getEntitiesOfClass(Monster.class,
                player.getBoundingBox().inflate(radius));
        // Every Monster inside the player's box grown by radius counts, whatever spawned it.
        if (nearby.size() >= cap) return;

        // Candidate positions from the index; each is re-checked below.
        List<BlockPos> tainted = TaintedTracker.near(level, player.blockPosition(), radius);
        if (tainted.isEmpty()) return;

        RandomSource random = level.getRandom();
        // At most one mob spawns per player each interval. Failed attempts use up the four tries.
        for (int i = 0; i < ATTEMPTS_PER_PLAYER; i++) {
            // The index may be stale, so verify the block before spawning and drop
            // positions that are no longer tainted dirt.
            BlockPos ground = tainted.get(random.nextInt(tainted.size()));
            // An unloaded position stays in the index, because its block can't be checked.
            if (!level.isLoaded(ground)) continue;
            BlockState state = level.getBlockState(ground);
            if (!state.is(ModRegistry.TAINTED_DIRT.get())) {
                TaintedTracker.remove(level, ground);
                continue;
            }
            // Powered tainted dirt never spawns, but it stays indexed.
            if (state.getValue(PrivaNiaBlock.POWERED)) continue;

            BlockPos spawnPos = ground.above();
            // Only the block directly above is checked here. checkSpawnObstruction tests the mob's
            // full size later.
            if (!level.getBlockState(spawnPos).isAir()) continue;
            if (trySpawnMob(level, spawnPos, random)) return;
        }
    }

    /** Picks and places a mob at {@code spawnPos}. Returns true on a successful spawn. */
    private boolean trySpawnMob(ServerLevel level, BlockPos spawnPos, RandomSource random) {
        // Only block light counts. Sky light is ignored, so daylight alone does not stop spawning.
        if (level.getBrightness(LightLayer.BLOCK, spawnPos) > 0) return false;
        EntityType<?> type = chooseType(level, spawnPos, random);
        // chooseType gives null when the biome's monster list is empty.
        if (type == null) return false;
        if (isExcluded(type)) return false;
        // Slime chunks: an extra optional restriction, only meaningful for slimes.
        if (type == EntityType.SLIME && TDConfig.SLIMES_ONLY_IN_SLIME_CHUNKS.get()
                && !isSlimeChunk(level, spawnPos)) return false;

        Entity entity = type.create(level);
        if (!(entity instanceof Mob mob)) return false;

        // The mob is centred on the block with a random facing.
        mob.moveTo(spawnPos.getX() + 0.5D, spawnPos.getY(), spawnPos.getZ() + 0.5D,
                random.nextFloat() * 360.0F, 0.0F);
        if (!mob.checkSpawnRules(level, MobSpawnType.NATURAL)
                || !mob.checkSpawnObstruction(level)) return false;

        // Passing null group data lets each mob type set up its own defaults.
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(spawnPos), MobSpawnType.NATURAL, null);
        boolean added = level.addFreshEntity(mob);
        if (added && TDConfig.DEBUG_SPAWNS.get()) logSpawn(level, spawnPos, type);
        return added;
    }

    private static final List<EntityType<?>> NETHER_MOBS =
            List.of(EntityType.BLAZE, EntityType.WITHER_SKELETON, EntityType.PIGLIN);

    private static EntityType<?> chooseType(ServerLevel level, BlockPos pos, RandomSource random) {
        // Unless NETHER_USES_BIOMES is set, the Nether picks from a fixed mob list.
        if (level.dimension() == Level.NETHER
                && !TDConfig.NETHER_USES_BIOMES.get()) {
            // Each of the three Nether mobs is equally likely, 1 in 3.
            return NETHER_MOBS.get(random.nextInt(NETHER_MOBS.size()));
        }
        Biome biome = level.getBiome(pos).value();
        java.util.Optional<MobSpawnSettings.SpawnerData> pick =
                biome.getMobSettings().getMobs(MobCategory.MONSTER).getRandom(random);
        // The pick follows the biome's spawn weights.
        return pick.isPresent() ? pick.get().type : null;
    }

    private static boolean isExcluded(EntityType<?> type) {
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
        for (String entry : TDConfig.EXCLUDED_MOBS.get()) {
            if (entry.endsWith(":*")) {
                // An entry like "minecraft:*" keeps the trailing colon as a prefix, so it matches
                // every id in that namespace.
                if (id.startsWith(entry.substring(0, entry.length() - 1))) return true;
            } else if (entry.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static void logSpawn(ServerLevel level, BlockPos pos, EntityType<?> type) {
        String biomeId = level.getBiome(pos).unwrapKey()
                .map(k -> k.location().toString()).orElse("unknown");
        LOGGER.info("[tainted_dirt] Spawned {} at {} in {}",
                BuiltInRegistries.ENTITY_TYPE.getKey(type), pos.toShortString(), biomeId);

        // The weighted hostile table of this biome, logged once per biome.
        if (LOGGED_BIOMES.add(biomeId)) {
            StringBuilder list = new StringBuilder();
            int total = 0;
            // The first pass sums the weights so the second can turn each into a percentage.
            for (MobSpawnSettings.SpawnerData e : level.getBiome(pos).value()
                    .getMobSettings().getMobs(MobCategory.MONSTER).unwrap()) {
                total += e.getWeight().asInt();
            }
            for (MobSpawnSettings.SpawnerData e : level.getBiome(pos).value()
                    .getMobSettings().getMobs(MobCategory.MONSTER).unwrap()) {
                int w = e.getWeight().asInt();
                // For example, weights 100 and 100 with a total of 200 log as 50.0% each. A zero
                // total logs 0.0 and avoids a division by zero.
                list.append(String.format("%n    %s  weight %d  (%.1f%%)",
                        BuiltInRegistries.ENTITY_TYPE.getKey(e.type), w,
                        total > 0 ? w * 100.0 / total : 0.0));
            }
            LOGGER.info("[tainted_dirt] Hostile spawn list for {}:{}", biomeId, list);
        }
    }

    /**
     * True when the chunk containing {@code pos} is a slime chunk for this world,
     * using a test derived from the world seed and the chunk coordinates.
     */
    private static boolean isSlimeChunk(ServerLevel level, BlockPos pos) {
        // An arithmetic shift divides by 16 rounding down, so x = -1 falls in chunk -1, not chunk
        // 0.
        int cx = pos.getX() >> 4, cz = pos.getZ() >> 4;
        // The products wrap in 32 bits, as in the world's own slime chunks.
        long seed = level.getSeed()
                + cx * cx * 0x4C1906 + cx * 0x5AC0DB
                + (long) (cz * cz) * 0x4307A7L + cz * 0x5F24F ^ 0x3AD8025FL;
        // A fresh Random per call means the result depends only on the seed and the chunk. About 1
        // chunk in 10 qualifies.
        return new java.util.Random(seed).nextInt(10) == 0;
    }
}
