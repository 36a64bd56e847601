// Stand-in for Minecraft's MobSpawnSettings.
package net.minecraft.world.level.biome;

import java.util.*;
import net.minecraft.util.random.*;
import net.minecraft.world.entity.*;

public class MobSpawnSettings {
    private final Map<MobCategory, List<SpawnerData>> spawners;

    public MobSpawnSettings(Map<MobCategory, List<SpawnerData>> spawners) { this.spawners = spawners; }

    public WeightedRandomList<SpawnerData> getMobs(MobCategory category) { return WeightedRandomList.create(spawners.getOrDefault(category, List.of())); }

    public static class SpawnerData implements WeightedEntry {
        public final EntityType<?> type;
        private final Weight weight;

        /**
         * Min and max group counts are ignored here.
         */
        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) { this.type = type; this.weight = new Weight(weight); }

        @Override public Weight getWeight() { return weight; }
    }
}
