// Stand-in for Minecraft's RedstoneSide.
package net.minecraft.world.level.block.state.properties;

public enum RedstoneSide {
    NONE, SIDE, UP;

    public boolean isConnected() { return this != NONE; }
}
