// Stand-in for Minecraft's Weight.
package net.minecraft.util.random;

public record Weight(int asInt) {}
