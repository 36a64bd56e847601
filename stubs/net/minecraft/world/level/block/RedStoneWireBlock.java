// Stand-in for Minecraft's RedStoneWireBlock: a simple dust that connects to dust and signal sources beside it.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class RedStoneWireBlock extends Block {
    public static final IntegerProperty POWER = IntegerProperty.create("power", 0, 15);
    public static final Map<Direction, EnumProperty<RedstoneSide>> PROPERTY_BY_DIRECTION = Map.of(
            Direction.NORTH, EnumProperty.create("north", RedstoneSide.class), Direction.EAST, EnumProperty.create("east", RedstoneSide.class),
            Direction.SOUTH, EnumProperty.create("south", RedstoneSide.class), Direction.WEST, EnumProperty.create("west", RedstoneSide.class));
    private boolean shouldSignal = true;

    public RedStoneWireBlock(Properties properties) { super(properties); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWER).add(PROPERTY_BY_DIRECTION.values().toArray(Property[]::new));
    }

    @Override protected boolean isSignalSource(BlockState state) { return shouldSignal; }

    @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction d) {
        if (!shouldSignal || d == Direction.DOWN) return 0;
        return d == Direction.UP || state.getValue(PROPERTY_BY_DIRECTION.get(d.getOpposite())).isConnected() ? state.getValue(POWER) : 0;
    }

    @Override protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction d) { return getSignal(state, level, pos, d); }

    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        if (!oldState.is(this)) neighborChanged(state, level, pos, this, pos, moved);
    }

    /**
     * Unlike the game, dust is never dropped when the block below it goes.
     */
    @Override protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        shouldSignal = false;
        int power = 0;
        for (Direction d : Direction.values()) power = Math.max(power, level.getSignal(pos.relative(d), d));
        shouldSignal = true;
        BlockState next = state;
        // Only dust and sources on the same level connect here; the game also joins dust a block
        // above or below and marks dust climbing a wall as UP.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockState side = level.getBlockState(pos.relative(d));
            if (side.is(this)) power = Math.max(power, side.getValue(POWER) - 1);
            next = next.setValue(PROPERTY_BY_DIRECTION.get(d), side.isSignalSource() ? RedstoneSide.SIDE : RedstoneSide.NONE);
        }
        if (level.setBlock(pos, next.setValue(POWER, power), UPDATE_CLIENTS)) {
            // As in the game, what the dust powers passes the change on.
            for (Direction d : Direction.values()) level.updateNeighborsAt(pos.relative(d), this);
            level.updateNeighborsAt(pos, this);
        }
    }
}
