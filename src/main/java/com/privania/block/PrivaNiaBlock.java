package com.privania.block;

import com.privania.spawn.TaintedTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Tainted dirt: spawns hostiles in the dark (see TaintedSpawner) unless powered by redstone.
 * GRASS records whether it was a grass block before it was tainted.
 */
public class PrivaNiaBlock extends Block {

    public static final BooleanProperty GRASS = BooleanProperty.create("grass");

    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public PrivaNiaBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placed tainted dirt starts as not from grass and not powered.
        registerDefaultState(this.stateDefinition.any().setValue(GRASS, false).setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(GRASS, POWERED);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   BlockPos fromPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, fromPos, movedByPiston);
        if (!level.isClientSide) {
            // Updates only on the server. The state is written only when POWERED changes, so a
            // neighbor update with no change in power does nothing.
            boolean powered = level.hasNeighborSignal(pos);
            if (powered != state.getValue(POWERED)) {
                // UPDATE_CLIENTS sends the change to clients without notifying neighbors, so
                // toggling POWERED does not cause another round of neighbor updates.
                level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
            }
        }
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // POWERED changes also call onPlace. The oldState check indexes each block only once, so
        // dirt tainted in a loaded chunk spawns without the chunk being loaded again.
        if (level instanceof ServerLevel serverLevel && !oldState.is(this)) {
            TaintedTracker.add(serverLevel, pos);
        }
    }
}
