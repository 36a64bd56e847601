// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public interface BuiltInRegistries {
    Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
}
