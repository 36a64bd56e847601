/*
 * Adds an information page to JEI for three of the mod's items: the tainted egg, the tainted dirt
 * item and the redstone conductor item. JEI finds the class through the annotation and identifies
 * it by its UID.
 */
package com.privania.compat;

import com.privania.ModRegistry;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** JEI integration. Loaded only when the JEI mod is present. */
@JeiPlugin
public class PrivaNiaJeiPlugin implements IModPlugin {

    /**
     * Must stay unique among loaded JEI plugins; it uses the mod's own namespace.
     */
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("tainted_dirt", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // The stack stands for the item type; its text comes from the language file, so a missing
        // key shows up as the raw key string.
        registration.addIngredientInfo(new ItemStack(ModRegistry.TAINTED_EGG.get()),
                VanillaTypes.ITEM_STACK,
                Component.translatable("jei.tainted_dirt.tainted_egg"));

        registration.addIngredientInfo(new ItemStack(ModRegistry.TAINTED_DIRT_ITEM.get()),
                VanillaTypes.ITEM_STACK,
                Component.translatable("jei.tainted_dirt.tainted_dirt"));

        // Any new item that should get a JEI page needs its own call here, with a matching
        // language entry.
        registration.addIngredientInfo(new ItemStack(ModRegistry.REDSTONE_CONDUCTOR_ITEM.get()),
                VanillaTypes.ITEM_STACK,
                Component.translatable("jei.tainted_dirt.redstone_conductor"));
    }
}
