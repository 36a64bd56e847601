// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import net.minecraft.resources.*;

public interface CreativeModeTabs {
    ResourceKey<CreativeModeTab> BUILDING_BLOCKS = new ResourceKey<>(ResourceLocation.withDefaultNamespace("building_blocks"));
    ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = new ResourceKey<>(ResourceLocation.withDefaultNamespace("redstone_blocks"));
    ResourceKey<CreativeModeTab> INGREDIENTS = new ResourceKey<>(ResourceLocation.withDefaultNamespace("ingredients"));
}
