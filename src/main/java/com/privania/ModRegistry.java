/*
 * Declares the mod's blocks, block items, egg item and egg entity type as deferred entries in
 * three registers keyed by the mod ID, then attaches those registers to the mod event bus. Static
 * fields create the entries when the class loads, but each holder only resolves after the
 * registers have fired, so callers such as the creative-tab listener read them later with get().
 */
package com.privania;

import com.privania.block.RedstoneConductorBlock;
import com.privania.block.PrivaNiaBlock;
import com.privania.entity.TaintedEggEntity;
import com.privania.item.TaintedEggItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRegistry {

    /**
     * The three registers share PrivaNia.MOD_ID as their namespace, so every entry below is
     * registered as "tainted_dirt:<name>".
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(PrivaNia.MOD_ID);
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(PrivaNia.MOD_ID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, PrivaNia.MOD_ID);

    /** Same properties as dirt. */
    public static final DeferredBlock<PrivaNiaBlock> TAINTED_DIRT = BLOCKS.registerBlock(
            "tainted_dirt",
            PrivaNiaBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.DIRT));

    /**
     * The item takes its registry name from the block, giving "tainted_dirt:tainted_dirt" with
     * default item properties.
     */
    public static final DeferredItem<BlockItem> TAINTED_DIRT_ITEM =
            ITEMS.registerSimpleBlockItem(TAINTED_DIRT);

    /** Conducts redstone power through a connected network of conductor blocks. */
    public static final DeferredBlock<RedstoneConductorBlock> REDSTONE_CONDUCTOR = BLOCKS.registerBlock(
            "redstone_conductor",
            RedstoneConductorBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.REDSTONE_BLOCK));

    public static final DeferredItem<BlockItem> REDSTONE_CONDUCTOR_ITEM =
            ITEMS.registerSimpleBlockItem(REDSTONE_CONDUCTOR);

    /**
     * Stacks cap at 16 instead of the default 64.
     */
    public static final DeferredItem<TaintedEggItem> TAINTED_EGG = ITEMS.registerItem(
            "tainted_egg",
            TaintedEggItem::new,
            new Item.Properties().stacksTo(16));

    /**
     * Shares the name "tainted_egg" with the item without clashing, because items and entity types
     * are separate registries. The hitbox is 0.25 blocks on each side, clients track it within 4
     * chunks, and position updates are sent every 10 ticks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TaintedEggEntity>> TAINTED_EGG_ENTITY =
            ENTITY_TYPES.register("tainted_egg", () ->
                    EntityType.Builder.<TaintedEggEntity>of(TaintedEggEntity::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build("tainted_egg"));

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private ModRegistry() {
    }

    /**
     * Must run once from the mod constructor, before the bus fires its registration events;
     * otherwise none of the holders above ever resolve.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        ENTITY_TYPES.register(modBus);
    }
}
