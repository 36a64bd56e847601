// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private ItemStack held;
    public boolean creative, spectator;

    public Player(Level level) { super(EntityType.PLAYER, level); }

    /**
     * The hand is ignored, so one stack serves both hands.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return held; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { held = stack; }
    public boolean isSpectator() { return spectator; }
    @Override public boolean hasInfiniteMaterials() { return creative; }
}
