// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public boolean checkSpawnRules(Level level, MobSpawnType reason) {
        BlockPos below = blockPosition().below();
        return level.getBlockState(below).isRedstoneConductor(level, below);
    }

    public boolean checkSpawnObstruction(Level level) {
        for (int dy = 0; dy < Math.ceil(getType().height); dy++) {
            if (!level.getBlockState(blockPosition().offset(0, dy, 0)).isAir()) return false;
        }
        return true;
    }

    public Object finalizeSpawn(Level level, Object difficulty, MobSpawnType reason, Object groupData) { return groupData; }
}
