// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;

public interface Blocks {
    Block AIR = named("air", new Block(Properties.of().isRedstoneConductor(false)));
    Block DIRT = named("dirt", new Block(Properties.of()));
    Block GRASS_BLOCK = named("grass_block", new Block(Properties.of()));
    Block REDSTONE_BLOCK = named("redstone_block", new Block(Properties.of().isRedstoneConductor(false)) {
        @Override protected boolean isSignalSource(BlockState state) { return true; }
        @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction d) { return 15; }
    });
    Block REDSTONE_WIRE = named("redstone_wire", new RedStoneWireBlock(Properties.of().isRedstoneConductor(false)));

    private static Block named(String name, Block block) {
        block.descriptionId = "block.minecraft." + name;
        return block;
    }
}
