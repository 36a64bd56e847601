/*
 * Mod entry point: the constructor wires up registries, the common config, a creative-tab listener
 * on the mod bus and a spawner on the game bus. The creative listener then places each of the
 * three items into one vanilla tab.
 */
package com.privania;

import com.privania.spawn.TaintedSpawner;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@Mod(PrivaNia.MOD_ID)
public class PrivaNia {

    public static final String MOD_ID = "tainted_dirt";

    public PrivaNia(IEventBus modEventBus, ModContainer modContainer) {
        ModRegistry.register(modEventBus);
        // TDConfig.SPEC must already be fully built here, which its static initialiser ensures.
        modContainer.registerConfig(ModConfig.Type.COMMON, TDConfig.SPEC);
        modEventBus.addListener(this::addCreative);
        // The spawner goes on the global game bus, not the mod bus, so it receives in-game events.
        NeoForge.EVENT_BUS.register(new TaintedSpawner());
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by reference. Each item goes into exactly one tab, and all other
        // tabs are left unchanged.
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(ModRegistry.TAINTED_DIRT_ITEM.get());
        } else if (event.getTabKey() == CreativeModeTabs.REDSTONE_BLOCKS) {
            event.accept(ModRegistry.REDSTONE_CONDUCTOR_ITEM.get());
        } else if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(ModRegistry.TAINTED_EGG.get());
        }
    }
}
