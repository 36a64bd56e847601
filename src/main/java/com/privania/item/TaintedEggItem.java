package com.privania.item;

import com.privania.entity.TaintedEggEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The tainted egg item. Using it throws a TaintedEggEntity the way a vanilla egg is thrown. */
public class TaintedEggItem extends Item {

    public TaintedEggItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The entity exists only on the server. Clients see it through normal entity tracking.
        if (!level.isClientSide) {
            TaintedEggEntity egg = new TaintedEggEntity(level, player);
            // The thrown entity carries this stack's item.
            egg.setItem(stack);
            // Same speed and inaccuracy as a vanilla egg.
            egg.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(egg);
        }
        // Creative players keep the egg.
        stack.consume(1, player);
        // Returns the same stack object, which is one smaller unless the player is in creative
        // mode.
        return InteractionResultHolder.success(stack);
    }
}
