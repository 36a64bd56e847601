// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    /**
     * Only Blocks.AIR counts; the game also counts cave air and void air.
     */
    public boolean isAir() { return block == Blocks.AIR; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(block + " has no property " + property);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        getValue(property); // fails where the block lacks it
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return new BlockState(block, Map.copyOf(next));
    }

    /**
     * Decided per block here; the game evaluates a per-state predicate on level and position.
     */
    public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) { return block.properties.conductor; }
    public boolean isSignalSource() { return block.isSignalSource(this); }
    public int getSignal(BlockGetter level, BlockPos pos, Direction d) { return block.getSignal(this, level, pos, d); }
    public int getDirectSignal(BlockGetter level, BlockPos pos, Direction d) { return block.getDirectSignal(this, level, pos, d); }
    public void onPlace(Level level, BlockPos pos, BlockState old) { block.onPlace(this, level, pos, old, false); }
    public void onRemove(Level level, BlockPos pos, BlockState next) { block.onRemove(this, level, pos, next, false); }
    public void handleNeighborChanged(Level level, BlockPos pos, Block from, BlockPos fromPos) { block.neighborChanged(this, level, pos, from, fromPos, false); }
    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { block.tick(this, level, pos, random); }
}
