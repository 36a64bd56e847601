// Stand-in for Minecraft's ThrowableItemProjectile: flies under gravity and hits the first block on its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class ThrowableItemProjectile extends Entity {
    private ItemStack item;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        moveTo(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), shooter.getYRot(), shooter.getXRot());
    }

    public void setItem(ItemStack stack) { item = stack; }
    protected abstract Item getDefaultItem();
    protected abstract void onHit(HitResult result);

    /**
     * Inaccuracy and the shooter's motion are ignored here; the game adds random spread and the
     * shooter's movement.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        dx = -Math.sin(yaw) * Math.cos(pitch) * speed;
        dy = -Math.sin(Math.toRadians(xRot + roll)) * speed;
        dz = Math.cos(yaw) * Math.cos(pitch) * speed;
    }

    /**
     * Only blocks are hit here; the game also hits entities on the path.
     */
    @Override public void tick() {
        // Quarter-block steps, so no one-block floor is passed over.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4);
        for (int i = 1; i <= steps; i++) {
            BlockPos pos = BlockPos.containing(getX() + dx * i / steps, getY() + dy * i / steps, getZ() + dz * i / steps);
            if (!level().getBlockState(pos).isAir()) { onHit(new BlockHitResult(pos)); return; }
        }
        moveTo(getX() + dx, getY() + dy, getZ() + dz, getYRot(), getXRot());
        dx *= 0.99;
        dy = dy * 0.99 - 0.03;
        dz *= 0.99;
    }
}
