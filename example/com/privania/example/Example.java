package com.privania.example;

import com.privania.*;
import com.privania.block.RedstoneConductorBlock;
import com.privania.client.PrivaNiaClient;
import com.privania.compat.PrivaNiaJeiPlugin;
import com.privania.spawn.TaintedTracker;

import java.util.*;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * The start: does the host's part with the stand-in. It loads the mod as NeoForge would, posts the
 * host's events and runs a small world with the mod's debug logs on. The tests use it too.
 */
public final class Example {

    /** The mod bus and container that NeoForge makes for the mod, which loads once. */
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final ModContainer CONTAINER = new ModContainer();

    static {
        // Runs once, when Example is first used, so the demo and every test share one loaded mod
        // and its registries.
        new PrivaNia(MOD_BUS, CONTAINER);
        // As on a client, the @EventBusSubscriber class goes on the mod bus.
        MOD_BUS.register(PrivaNiaClient.class);
    }

    private Example() {
    }

    /** A level with the chunk at the origin loaded, whose one biome spawns the given monsters. */
    public static ServerLevel level(ResourceKey<Level> dimension, long seed, EntityType<?>... monsters) {
        // Each monster gets the same weight, 100, and spawns in groups of 1 to 4.
        List<MobSpawnSettings.SpawnerData> spawns = Arrays.stream(monsters)
                .map(type -> new MobSpawnSettings.SpawnerData(type, 100, 1, 4)).toList();
        ServerLevel level = new ServerLevel(dimension, seed, new Holder<>(new ResourceKey<>(ResourceLocation.withDefaultNamespace("plains")),
                new Biome(new MobSpawnSettings(Map.of(MobCategory.MONSTER, spawns)))));
        // Only chunk (0, 0) is loaded, which is x and z from 0 to 15. Callers that use blocks
        // further out must load those chunks themselves.
        level.loadChunk(new ChunkPos(0, 0));
        return level;
    }

    /** Fills the square from (0, y, 0) to (size - 1, y, size - 1). */
    public static void floor(Level level, int y, int size, BlockState state) {
        // The index i walks the square row by row: x is i / size and z is i % size. With size 5, i
        // 7 gives (1, y, 2).
        for (int i = 0; i < size * size; i++) {
            level.setBlock(new BlockPos(i / size, y, i % size), state, Block.UPDATE_ALL);
        }
    }

    /** A player at x, y, z, looking down by xRot degrees. */
    public static ServerPlayer player(ServerLevel level, double x, double y, double z, float xRot) {
        ServerPlayer player = new ServerPlayer(level);
        player.moveTo(x, y, z, 0.0F, xRot);
        // Joins the level's player list, so code that searches the level for players finds this
        // one.
        level.players().add(player);
        return player;
    }

    /**
     * Runs the given number of level ticks. With 0 it does nothing.
     */
    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    public static void main(String[] args) {
        // Turns on the conductor and spawn debug logs for the demo run.
        TDConfig.DEBUG_CONDUCTOR.set(true);
        TDConfig.DEBUG_SPAWNS.set(true);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        MOD_BUS.post(renderers);
        System.out.println("Entity renderers: " + renderers.renderers.size());
        for (var tab : List.of(CreativeModeTabs.BUILDING_BLOCKS, CreativeModeTabs.REDSTONE_BLOCKS, CreativeModeTabs.INGREDIENTS)) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            MOD_BUS.post(event);
            System.out.println("Tab " + tab.location() + ": " + event.entries.stream().map(s -> s.getItem().getClass().getSimpleName()).toList());
        }
        // This registration only prints the first text of each page, so every page needs at least
        // one component.
        new PrivaNiaJeiPlugin().registerRecipes(new IRecipeRegistration() {
            @Override
            public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... text) {
                System.out.println("JEI page: " + text[0].getString());
            }
        });

        // A dark grass floor, and a player on it who throws a tainted egg.
        ServerLevel level = level(Level.OVERWORLD, 42L, EntityType.ZOMBIE, EntityType.SKELETON, EntityType.SPIDER);
        floor(level, 64, 16, Blocks.GRASS_BLOCK.defaultBlockState());
        // Looking 50 degrees down, the egg lands on the floor near the player.
        ServerPlayer player = player(level, 6.5, 65, 6.5, 50.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.TAINTED_EGG.get(), 16));
        ModRegistry.TAINTED_EGG.get().use(level, player, InteractionHand.MAIN_HAND);
        tick(level, 20);
        System.out.println("Tainted dirt: " + TaintedTracker.near(level, player.blockPosition(), 16).size()
                + ", eggs left: " + player.getItemInHand(InteractionHand.MAIN_HAND).getCount());

        // Three conductors, with a redstone block touching one and then without it.
        List<BlockPos> conductors = List.of(new BlockPos(2, 70, 2), new BlockPos(3, 70, 2), new BlockPos(3, 71, 2));
        conductors.forEach(pos -> level.setBlock(pos, ModRegistry.REDSTONE_CONDUCTOR.get().defaultBlockState(), Block.UPDATE_ALL));
        // The source at (1, 70, 2) touches only the first conductor. The other two can be powered
        // only through the network.
        for (Block source : List.of(Blocks.REDSTONE_BLOCK, Blocks.AIR)) {
            level.setBlock(new BlockPos(1, 70, 2), source.defaultBlockState(), Block.UPDATE_ALL);
            tick(level, 5);
            System.out.println("Conductors powered: " + conductors.stream()
                    .map(pos -> level.getBlockState(pos).getValue(RedstoneConductorBlock.POWERED)).toList());
        }

        // Gives the spawner enough ticks to run before the mobs around the player are counted.
        tick(level, 200);
        System.out.println("Mobs: " + level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(24)).size());
        // Stopping the server also clears the TaintedTracker index.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }
}
