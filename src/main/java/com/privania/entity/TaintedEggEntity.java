/*
 * Thrown egg projectile: only on the server, a block hit turns the dirt and grass in a square
 * around the hit block into tainted dirt. Each converted block keeps whether it was grass and
 * starts with POWERED matching the redstone signal beside it. Hitting an entity does no tainting.
 * Either way the projectile broadcasts an entity event and then removes itself.
 */
package com.privania.entity;

import com.privania.ModRegistry;
import com.privania.block.PrivaNiaBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * The thrown tainted egg. On hitting a block it taints the dirt and grass blocks
 * in a small square around the point of impact.
 */
public class TaintedEggEntity extends ThrowableItemProjectile {

    /**
     * Offsets run from -2 to 2, so the square is 5 by 5, which is 25 blocks around the hit block.
     */
    private static final int RADIUS = 2;

    public TaintedEggEntity(EntityType<? extends TaintedEggEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Used when a living entity throws the egg; the shooter becomes the projectile's owner.
     */
    public TaintedEggEntity(Level level, LivingEntity shooter) {
        super(ModRegistry.TAINTED_EGG_ENTITY.get(), shooter, level);
    }

    @Override
    protected Item getDefaultItem() {
        return ModRegistry.TAINTED_EGG.get();
    }

    @Override
    protected void onHit(HitResult result) {
        // World changes happen only on the server; client copies leave when the server discards
        // the entity.
        if (!level().isClientSide) {
            if (result instanceof BlockHitResult blockHit) {
                taintArea(blockHit.getBlockPos());
            }
            level().broadcastEntityEvent(this, (byte) 3);
            // Discarding after the hit stops the projectile from hitting again on a later tick.
            discard();
        }
    }

    private void taintArea(BlockPos center) {
        Level level = level();
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                // The y offset is always 0, so only the hit block's own layer changes. Hitting the
                // side of a wall taints that layer, not the ground.
                BlockPos pos = center.offset(dx, 0, dz);
                BlockState state = level.getBlockState(pos);

                // Tainted blocks record in GRASS whether they came from a grass block.
                boolean grass;
                if (state.is(Blocks.GRASS_BLOCK)) {
                    grass = true;
                } else if (state.is(Blocks.DIRT)) {
                    grass = false;
                } else {
                    // Every other block is skipped, including tainted dirt that is already there,
                    // so a second hit leaves its GRASS and POWERED values alone.
                    continue;
                }

                // POWERED is read once, at conversion time. Example: dirt next to a lit redstone
                // torch becomes tainted dirt that is already powered.
                BlockState tainted = ModRegistry.TAINTED_DIRT.get().defaultBlockState()
                        .setValue(PrivaNiaBlock.GRASS, grass)
                        .setValue(PrivaNiaBlock.POWERED, level.hasNeighborSignal(pos));
                // UPDATE_ALL notifies neighbouring blocks and sends the change to clients.
                level.setBlock(pos, tainted, Block.UPDATE_ALL);
            }
        }
    }
}
