/*
 * Registers, on the client side of the mod event bus, the renderer that draws the thrown tainted
 * egg entity as a flat item sprite.
 */
package com.privania.client;

import com.privania.ModRegistry;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Client-only registration. Never loads on a dedicated server. */
@EventBusSubscriber(modid = "tainted_dirt", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class PrivaNiaClient {

    private PrivaNiaClient() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Scale 1.0F draws the item at normal size, and true makes it render fully lit whatever
        // the surrounding light level.
        event.registerEntityRenderer(ModRegistry.TAINTED_EGG_ENTITY.get(),
                context -> new ThrownItemRenderer<>(context, 1.0F, true));
    }
}
