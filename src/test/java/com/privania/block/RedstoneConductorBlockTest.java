/*
 * Tests how conductor networks switch POWERED. A row runs along x at y 65 and is fed by a redstone
 * block at x -1 or reached through dust. The row must turn on, turn off once the source goes, and
 * stop at the configured network size. JUnit makes a new instance per test method, so each test
 * gets a fresh level, and states are read only after a few ticks.
 */
package com.privania.block;

import static org.junit.jupiter.api.Assertions.*;

import com.privania.*;
import com.privania.example.Example;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;

import org.junit.jupiter.api.Test;

class RedstoneConductorBlockTest {

    /**
     * With no monster types the biome's monster list is empty, so no mobs appear while the tests
     * tick.
     */
    private final ServerLevel level = Example.level(Level.OVERWORLD, 1L);

    /** Places block at x, 65, 0. */
    private BlockPos set(int x, Block block) {
        BlockPos pos = new BlockPos(x, 65, 0);
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
        return pos;
    }

    /** A row of conductors from x 0 to x count - 1. */
    private List<BlockPos> conductors(int count) {
        List<BlockPos> row = new ArrayList<>();
        for (int x = 0; x < count; x++) {
            row.add(set(x, ModRegistry.REDSTONE_CONDUCTOR.get()));
        }
        return row;
    }

    private List<Boolean> poweredAfter(int ticks, List<BlockPos> row) {
        Example.tick(level, ticks);
        // One POWERED value per position, in the same order as row.
        return row.stream().map(pos -> level.getBlockState(pos).getValue(RedstoneConductorBlock.POWERED)).toList();
    }

    @Test
    void networkTurnsOnWithATouchingSourceAndOffWithout() {
        List<BlockPos> row = conductors(4);
        // The network's own power through this block must not hold it on.
        level.setBlock(new BlockPos(2, 66, 0), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        set(-1, Blocks.REDSTONE_BLOCK);
        // The redstone block at x -1 touches only the conductor at x 0, so all four on shows the
        // power spread through the network.
        assertEquals(Collections.nCopies(4, true), poweredAfter(3, row));
        set(-1, Blocks.AIR);
        assertEquals(Collections.nCopies(4, false), poweredAfter(3, row));
    }

    @Test
    void sourceThroughASolidBlockWithDustOnIt() {
        List<BlockPos> row = conductors(1);
        set(1, Blocks.DIRT);
        level.setBlock(new BlockPos(1, 66, 0), Blocks.REDSTONE_WIRE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(2, 66, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        // The redstone block reaches the conductor at x 0 only through the dirt at x 1, which the
        // dust on top of it powers.
        assertEquals(List.of(true), poweredAfter(3, row));
    }

    @Test
    void sourceThroughALineOfDustThatMustNotLatchTheNetworkOn() {
        List<BlockPos> row = conductors(1);
        // Dust at x 1 to 5 sits on dirt at y 64 and joins the redstone block at x 6 to the
        // conductor at x 0.
        for (int x = 1; x <= 5; x++) {
            level.setBlock(new BlockPos(x, 64, 0), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
            set(x, Blocks.REDSTONE_WIRE);
        }
        set(6, Blocks.REDSTONE_BLOCK);
        assertEquals(List.of(true), poweredAfter(3, row));

        set(6, Blocks.AIR);
        // The dust beside the network still carries the network's own power until the re-check.
        assertEquals(15, level.getBlockState(new BlockPos(1, 65, 0)).getValue(RedStoneWireBlock.POWER));
        // Ten ticks give the re-check time to find no outside source; after it both the network
        // and the dust next to it must read unpowered, where a network that took its own output as
        // input would stay on.
        assertEquals(List.of(false), poweredAfter(10, row));
        assertEquals(0, level.getBlockState(new BlockPos(1, 65, 0)).getValue(RedStoneWireBlock.POWER));
    }

    @Test
    void networkLimitLeavesTheBlocksBeyondItUnswitched() {
        int limit = TDConfig.CONDUCTOR_MAX_NETWORK.get();
        // The limit is a shared static config value, so the finally block puts it back; without
        // that, later tests would run with 16.
        TDConfig.CONDUCTOR_MAX_NETWORK.set(16);
        try {
            List<BlockPos> row = conductors(20);
            // Flags 0 place the redstone block without neighbour updates, so nothing switches
            // until updateNetwork is called directly.
            level.setBlock(new BlockPos(-1, 65, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 0);
            RedstoneConductorBlock.updateNetwork(level, row.get(0));
            List<Boolean> expected = new ArrayList<>(Collections.nCopies(16, true));
            expected.addAll(Collections.nCopies(4, false));
            // poweredAfter(0, row) ticks nothing, so this is what updateNetwork set at once: x 0
            // to 15 on, x 16 to 19 still off.
            assertEquals(expected, poweredAfter(0, row));
        } finally {
            TDConfig.CONDUCTOR_MAX_NETWORK.set(limit);
        }
    }
}
