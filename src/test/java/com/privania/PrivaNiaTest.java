/*
 * Checks what loading the mod through Example leaves behind. The common config spec must sit on
 * the container. Each of three creative tabs must get one mod item and a fourth tab none. The
 * thrown egg must get a renderer. Each of the three items must get a JEI info page whose text is
 * already resolved.
 */
package com.privania;

import static org.junit.jupiter.api.Assertions.*;

import com.privania.compat.PrivaNiaJeiPlugin;
import com.privania.example.Example;

import java.util.*;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.renderer.entity.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.junit.jupiter.api.Test;

class PrivaNiaTest {

    @Test
    void loadingRegistersConfigTabsRendererAndJeiPages() {
        // Reading Example.CONTAINER runs Example's static block first, which constructs the mod on
        // MOD_BUS; assertSame demands the very spec object, not an equal one.
        assertSame(TDConfig.SPEC, Example.CONTAINER.configs.get(ModConfig.Type.COMMON));

        List<Item> items = List.of(ModRegistry.TAINTED_DIRT_ITEM.get(), ModRegistry.REDSTONE_CONDUCTOR_ITEM.get(), ModRegistry.TAINTED_EGG.get());
        var tabs = List.of(CreativeModeTabs.BUILDING_BLOCKS, CreativeModeTabs.REDSTONE_BLOCKS, CreativeModeTabs.INGREDIENTS,
                new ResourceKey<CreativeModeTab>(ResourceLocation.withDefaultNamespace("combat")));
        for (int i = 0; i < tabs.size(); i++) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tabs.get(i));
            Example.MOD_BUS.post(event);
            // For tabs 0 to 2, subList(i, min(i + 1, 3)) expects item i alone; for i = 3 it is
            // subList(3, 3), an empty list, so the combat tab must get nothing from the mod.
            assertEquals(items.subList(i, Math.min(i + 1, 3)), event.entries.stream().map(ItemStack::getItem).toList());
        }

        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        Example.MOD_BUS.post(renderers);
        assertInstanceOf(ThrownItemRenderer.class, renderers.renderers.get(ModRegistry.TAINTED_EGG_ENTITY.get())
                .create(new EntityRendererProvider.Context()));

        Map<Item, String> pages = new HashMap<>();
        new PrivaNiaJeiPlugin().registerRecipes(new IRecipeRegistration() {
            @Override
            public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... text) {
                // The cast expects the plugin to pass ItemStacks, and pages are keyed by item, so
                // a second page for the same item would overwrite the first and still pass the key
                // check.
                pages.put(((ItemStack) ingredient).getItem(), text[0].getString());
            }
        });
        assertEquals(Set.copyOf(items), pages.keySet());
        // The language file's texts, not their keys.
        pages.values().forEach(text -> assertFalse(text.startsWith("jei."), text));
    }
}
