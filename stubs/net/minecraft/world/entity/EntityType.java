// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player", null);
    public static final EntityType<Monster> ZOMBIE = vanilla("zombie", Monster::new), SKELETON = vanilla("skeleton", Monster::new),
            CREEPER = vanilla("creeper", Monster::new), SPIDER = vanilla("spider", Monster::new), BLAZE = vanilla("blaze", Monster::new),
            WITHER_SKELETON = vanilla("wither_skeleton", Monster::new), PIGLIN = vanilla("piglin", Monster::new);
    public static final EntityType<Mob> SLIME = vanilla("slime", Mob::new);
    private final EntityFactory<T> factory;
    final float width, height;

    private EntityType(EntityFactory<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }

    public T create(Level level) { return factory.create(this, level); }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> factory) {
        // Every vanilla type gets 0.6 by 1.95 here, though in the game sizes differ by type, such
        // as a spider's 1.4 by 0.9.
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), new EntityType<>(factory, 0.6F, 1.95F));
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width, height;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is ignored here, unlike the game.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> clientTrackingRange(int range) { return this; }
        public Builder<T> updateInterval(int interval) { return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height); }
    }
}
