package com.privania.block;

import com.mojang.logging.LogUtils;
import com.privania.TDConfig;
import com.privania.PrivaNia;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.slf4j.Logger;

/**
 * Redstone conductor: every block in a connected network turns on when a signal source is found
 * touching the network (directly, through solid blocks, or through connected redstone dust), and
 * turns off again when no such source remains.
 */
public class RedstoneConductorBlock extends Block {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    /** How many dust-to-dust steps the source search follows away from the network. */
    private static final int MAX_DUST_DEPTH = 14;

    /** Delay before re-checking a powered network that touches dust or is powered indirectly. */
    private static final int DUST_RECHECK_TICKS = 4;

    /**
     * RedStoneWireBlock's shouldSignal flag, cleared during the source search so dust does not
     * report the network's own power back to it.
     */
    @Nullable
    private static final Field WIRE_SHOULD_SIGNAL = findShouldSignalField();

    public RedstoneConductorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWERED);
    }

    @Override
    public boolean isSignalSource(BlockState state) {
        // Always a signal source so adjacent redstone connects to it.
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Weak power of 15 on every side while powered, and none otherwise.
        return state.getValue(POWERED) ? 15 : 0;
    }

    @Override
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // No direct signal while the source search runs, so the network does not find its own power.
        return !searching && state.getValue(POWERED) ? 15 : 0;
    }

    /** True while findSource is running. */
    private static boolean searching = false;

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   BlockPos fromPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, fromPos, movedByPiston);
        if (!level.isClientSide) {
            // Deferred by a tick so the network is re-evaluated once neighbours have settled, not
            // in the middle of an update chain.
            level.scheduleTick(pos, this, 1);
        }
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // POWERED changes made by updateNetwork also call onPlace. The oldState check keeps those
        // from scheduling another evaluation.
        if (!level.isClientSide && !oldState.is(this)) {
            // Check for sources already present next to the new block.
            level.scheduleTick(pos, this, 1);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Read before super.onRemove. This is false when only POWERED changes, so updateNetwork's
        // own setBlock calls do not cascade.
        boolean replaced = !state.is(newState.getBlock());
        super.onRemove(state, level, pos, newState, movedByPiston);
        if (replaced && !level.isClientSide) {
            // Neighbouring conductors re-check their network once this block is gone.
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.relative(direction);
                if (level.getBlockState(neighbour).getBlock() instanceof RedstoneConductorBlock) {
                    level.scheduleTick(neighbour, this, 1);
                }
            }
            // Let neighbours react to the signal this block no longer gives.
            level.updateNeighborsAt(pos, this);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        updateNetwork(level, pos);
    }

    /**
     * Re-evaluates the whole network containing start and powers every member accordingly.
     */
    public static void updateNetwork(ServerLevel level, BlockPos start) {
        // Also guards a tick that arrives after the block was removed or replaced.
        Block conductor = level.getBlockState(start).getBlock();
        if (!(conductor instanceof RedstoneConductorBlock)) {
            return;
        }
        Set<BlockPos> network = floodNetwork(level, start);
        BlockPos source = findSource(level, network);
        boolean powered = source != null;

        if (TDConfig.DEBUG_CONDUCTOR.get()) {
            LOGGER.info("[{}] Conductor network at {} ({} blocks): {}",
                    PrivaNia.MOD_ID, start.toShortString(), network.size(),
                    powered
                            ? "ON, source at " + source.toShortString() + " ("
                                  + level.getBlockState(source).getBlock().getName().getString() + ")"
                            : "OFF, no source found");
        }

        // Every member's state is set before any neighbour is updated, so neighbours see the whole
        // network in one state.
        List<BlockPos> changed = new ArrayList<>();
        BlockPos dustContact = null;
        for (BlockPos member : network) {
            BlockState state = level.getBlockState(member);
            if (state.getValue(POWERED) != powered) {
                // Without block updates: the neighbour updates are pushed manually below.
                level.setBlock(member, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
                changed.add(member);
            }
            if (dustContact == null && touchesDust(level, member)) {
                dustContact = member;
            }
        }
        for (BlockPos member : changed) {
            level.updateNeighborsAt(member, conductor);
            // Updating the neighbours of each neighbour reaches blocks two away, which react to
            // strong power passed through a solid block.
            for (Direction direction : Direction.values()) {
                level.updateNeighborsAt(member.relative(direction), conductor);
            }
        }

        // A powered network that touches dust, or whose source is not directly next to it, may be
        // held on by a source that later goes away without updating the network, so re-check it
        // after a short delay.
        if (powered && (dustContact != null || !touchesNetwork(network, source))) {
            // The recheck goes on a member touching dust when there is one, and otherwise on
            // start.
            level.scheduleTick(dustContact != null ? dustContact : start, conductor, DUST_RECHECK_TICKS);
        }
    }

    /**
     * Searches outward from the network, through dust and solid blocks, for anything giving off
     * a signal.
     *
     * @return the position of a block supplying power, or null
     */
    private static BlockPos findSource(Level level, Set<BlockPos> network) {
        // With the limit*4 cap hit, the search gives up and the network reads as unpowered.
        int limit = TDConfig.CONDUCTOR_MAX_NETWORK.get();
        // Dust steps taken to reach each position; conductors and dust next to them are depth 0.
        Map<BlockPos, Integer> depth = new HashMap<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        for (BlockPos member : network) {
            depth.put(member, 0);
            queue.add(member);
        }
        // Silence dust and this block's direct signal so the search only sees real sources.
        setDustSignals(false);
        searching = true;
        try {
        // depth.size() counts every position ever queued, including the network members
        // themselves.
        while (!queue.isEmpty() && depth.size() < limit * 4) {
            BlockPos pos = queue.poll();
            int d = depth.get(pos);
            boolean fromDust = level.getBlockState(pos).getBlock() instanceof RedStoneWireBlock;

            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.relative(direction);
                Block block = level.getBlockState(neighbour).getBlock();
                if (block instanceof RedstoneConductorBlock) {
                    // Another conductor carries power for free; it does not dim it.
                    visit(depth, queue, neighbour, 0);
                    continue;
                }
                if (block instanceof RedStoneWireBlock) {
                    // Dust next to a non-dust position starts fresh; dust-to-dust steps only
                    // count horizontally and stop at MAX_DUST_DEPTH.
                    if (!fromDust) {
                        visit(depth, queue, neighbour, 0);
                    } else if (direction.getAxis().isHorizontal() && d < MAX_DUST_DEPTH) {
                        visit(depth, queue, neighbour, d + 1);
                    }
                    continue;
                }
                // Anything giving off a signal here is a source.
                if (level.getSignal(neighbour, direction) > 0) {
                    return neighbour;
                }
                // Dust powering a solid block below it or one it points into: conductors around
                // that block are part of the search.
                if (fromDust && level.getBlockState(neighbour).isRedstoneConductor(level, neighbour)
                        && (direction == Direction.DOWN
                            || direction.getAxis().isHorizontal()
                               && level.getBlockState(pos).getValue(RedStoneWireBlock.PROPERTY_BY_DIRECTION.get(direction)).isConnected())) {
                    for (Direction around : Direction.values()) {
                        BlockPos other = neighbour.relative(around);
                        if (level.getBlockState(other).getBlock() instanceof RedstoneConductorBlock) {
                            visit(depth, queue, other, 0);
                        }
                    }
                    continue;
                }
                // A solid block next to a conductor: follow dust on top of it, conductors around
                // it, and dust beside it that connects into it.
                if (!fromDust && level.getBlockState(neighbour).isRedstoneConductor(level, neighbour)) {
                    BlockPos above = neighbour.above();
                    if (level.getBlockState(above).getBlock() instanceof RedStoneWireBlock) {
                        visit(depth, queue, above, 0);
                    }
                    for (Direction around : Direction.values()) {
                        BlockPos other = neighbour.relative(around);
                        if (level.getBlockState(other).getBlock() instanceof RedstoneConductorBlock) {
                            visit(depth, queue, other, 0);
                        }
                    }
                    for (Direction side : Direction.Plane.HORIZONTAL) {
                        BlockPos sideDust = neighbour.relative(side);
                        BlockState sideState = level.getBlockState(sideDust);
                        if (sideState.getBlock() instanceof RedStoneWireBlock
                                && sideState.getValue(RedStoneWireBlock.PROPERTY_BY_DIRECTION.get(side.getOpposite())).isConnected()) {
                            visit(depth, queue, sideDust, 0);
                        }
                    }
                }
            }

            // Diagonal up and down steps count as dust steps and share the same depth limit.
            if (fromDust && d < MAX_DUST_DEPTH) {
                // Dust running up or down a step to the side.
                for (Direction side : Direction.Plane.HORIZONTAL) {
                    BlockPos flat = pos.relative(side);
                    for (BlockPos stepped : new BlockPos[]{flat.above(), flat.below()}) {
                        if (level.getBlockState(stepped).getBlock() instanceof RedStoneWireBlock) {
                            visit(depth, queue, stepped, d + 1);
                        }
                    }
                }
            }
        }
        // Reached when the queue empties or the position cap is hit.
        return null;
        } finally {
            setDustSignals(true);
            searching = false;
        }
    }

    /** Flood fill keeping the shallowest depth each block has been visited at. */
    private static void visit(Map<BlockPos, Integer> depth, Deque<BlockPos> queue, BlockPos pos, int d) {
        // A shallower depth re-queues the position, so dust found first by a long path can still
        // extend further via a shorter one. A position may be polled more than once.
        Integer known = depth.get(pos);
        if (known == null || d < known) {
            depth.put(pos, d);
            queue.add(pos);
        }
    }

    /**
     * True when pos shares a face with a network member, meaning the source powers the network
     * directly.
     */
    private static boolean touchesNetwork(Set<BlockPos> network, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (network.contains(pos.relative(direction))) {
                return true;
            }
        }
        return false;
    }

    private static boolean touchesDust(Level level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (level.getBlockState(pos.relative(direction)).getBlock() instanceof RedStoneWireBlock) {
                return true;
            }
        }
        return false;
    }

    /**
     * Breadth-first search over the six faces. The start position is always included. Beyond the
     * limit, the remaining conductors are excluded and are not switched by this pass.
     */
    private static Set<BlockPos> floodNetwork(Level level, BlockPos start) {
        int limit = TDConfig.CONDUCTOR_MAX_NETWORK.get();
        Set<BlockPos> network = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        network.add(start);
        queue.add(start);
        while (!queue.isEmpty() && network.size() < limit) {
            BlockPos current = queue.poll();
            for (Direction direction : Direction.values()) {
                if (network.size() >= limit) {
                    break;
                }
                BlockPos next = current.relative(direction);
                if (!network.contains(next) && level.getBlockState(next).getBlock() instanceof RedstoneConductorBlock) {
                    network.add(next);
                    queue.add(next);
                }
            }
        }
        return network;
    }

    @Nullable
    private static Field findShouldSignalField() {
        try {
            Field field = RedStoneWireBlock.class.getDeclaredField("shouldSignal");
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOGGER.warn("[{}] Could not access RedStoneWireBlock.shouldSignal; dust may latch conductors on.", PrivaNia.MOD_ID, e);
            return null;
        }
    }

    private static void setDustSignals(boolean on) {
        if (WIRE_SHOULD_SIGNAL == null) {
            return;
        }
        try {
            // Only the single vanilla dust instance is toggled, which affects every dust block in
            // every level while the flag is off.
            WIRE_SHOULD_SIGNAL.setBoolean(Blocks.REDSTONE_WIRE, on);
        } catch (IllegalAccessException e) {
            LOGGER.warn("[{}] Could not toggle redstone dust signalling.", PrivaNia.MOD_ID, e);
        }
    }
}
