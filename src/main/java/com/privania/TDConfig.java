/*
 * Builds the mod's single common config spec from one shared builder. Each static field adds its
 * entry as the class initialises, in declaration order, and SPEC is built last from all of them.
 * Other code reads values at runtime with get(); for example, the conductor's network fill and
 * source search read CONDUCTOR_MAX_NETWORK and DEBUG_CONDUCTOR.
 */
package com.privania;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config for tainted spawning and the redstone conductor.
 */
public final class TDConfig {

    /**
     * Consumed by the field initialisers below in order, so entries appear in the file in this
     * order.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The default of 40 ticks gives one attempt every 2 seconds, and the maximum of 72000 is one
     * hour.
     */
    public static final ModConfigSpec.IntValue SPAWN_INTERVAL = BUILDER
            .comment("Ticks between spawn attempts for each player. 20 ticks = 1 second.")
            .defineInRange("spawnIntervalTicks", 40, 1, 72000);

    public static final ModConfigSpec.IntValue SPAWN_CAP = BUILDER
            .comment("Max hostile mobs near a player. Tainted spawns pause when this is reached.")
            .defineInRange("spawnCap", 12, 0, 500);

    public static final ModConfigSpec.IntValue SPAWN_RADIUS = BUILDER
            .comment("Horizontal radius around a player searched for tainted blocks.")
            .defineInRange("spawnRadius", 24, 4, 64);

    /**
     * Caps the conductor flood fill at this many blocks, and the source search at four times as
     * many positions; with the default of 4096, the search stops after 16384 visited positions.
     */
    public static final ModConfigSpec.IntValue CONDUCTOR_MAX_NETWORK = BUILDER
            .comment("Max redstone conductor blocks in one connected network. Larger networks cost more lag.")
            .defineInRange("conductorMaxNetwork", 4096, 16, 65536);

    public static final ModConfigSpec.BooleanValue SLIMES_ONLY_IN_SLIME_CHUNKS = BUILDER
            .comment("If true, slimes only spawn from tainted dirt inside slime chunks, as vanilla does.")
            .define("slimesOnlyInSlimeChunks", true);

    public static final ModConfigSpec.BooleanValue NETHER_USES_BIOMES = BUILDER
            .comment(
                    "If false, tainted dirt in the Nether ignores biomes and spawns only blazes, wither skeletons, and piglins.",
                    "If true, the Nether uses the biome's own hostile mob list like the Overworld.")
            .define("netherUsesBiomes", false);

    /**
     * The supplier gives an empty list by default, and the validator accepts any String element,
     * so malformed IDs are not rejected here.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXCLUDED_MOBS = BUILDER
            .comment(
                    "Mobs tainted dirt will never spawn. Vanilla spawning is not affected.",
                    "Entries are registry IDs such as \"minecraft:zombie\" or \"somemod:some_mob\".",
                    "Use \"namespace:*\" to block every mob from one mod, such as \"minecraft:*\".")
            .defineListAllowEmpty("excludedMobs", List::of, o -> o instanceof String);

    public static final ModConfigSpec.BooleanValue DEBUG_CONDUCTOR = BUILDER
            .comment("If true, logs every conductor network check to the game log: whether it turned on, and which block powered it.")
            .define("debugConductor", false);

    public static final ModConfigSpec.BooleanValue DEBUG_SPAWNS = BUILDER
            .comment(
                    "If true, logs every tainted dirt spawn to the game log, and the biome's full hostile spawn list",
                    "(with weights) the first time each biome is used. Useful for finding out why a mob shows up a lot.")
            .define("debugSpawns", false);

    /**
     * Must stay after every define call, because entries added after build() would not be part of
     * the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Holds only static values, so it is never instantiated.
     */
    private TDConfig() {
    }
}
