/*
 * Tests the tainted egg from throw to impact. Using it must return the same stack, use one egg
 * unless the player is creative, and put one egg entity in the world. The egg's landing must turn
 * grass and dirt in a 5x5 square at the hit height into tainted dirt. GRASS must record grass and
 * POWERED must record an adjacent redstone block.
 */
package com.privania.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.privania.ModRegistry;
import com.privania.block.PrivaNiaBlock;
import com.privania.example.Example;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class TaintedEggTest {

    private final ServerLevel level = Example.level(Level.OVERWORLD, 1L);
    /**
     * At (5.5, 65, 5.5) with xRot 90 the player looks straight down, so the egg lands on block (5,
     * 64, 5), the centre of the square checked below.
     */
    private final ServerPlayer player = Example.player(level, 5.5, 65, 5.5, 90.0F);

    private InteractionResultHolder<ItemStack> throwEgg() {
        return ModRegistry.TAINTED_EGG.get().use(level, player, InteractionHand.MAIN_HAND);
    }

    private int eggsInFlight() {
        // The box spans the chunk at the origin from y -64 to 320, so every egg this player throws
        // is counted.
        return level.getEntitiesOfClass(TaintedEggEntity.class, new AABB(-64, -64, -64, 64, 320, 64)).size();
    }

    @Test
    void useThrowsAnEggAndUsesOneUpUnlessCreative() {
        ItemStack stack = new ItemStack(ModRegistry.TAINTED_EGG.get(), 16);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        InteractionResultHolder<ItemStack> result = throwEgg();
        assertEquals(InteractionResult.SUCCESS, result.getResult());
        // use hands back the stack it took from the hand, shrunk in place rather than replaced.
        assertSame(stack, result.getObject());
        assertEquals(15, stack.getCount());
        assertEquals(1, eggsInFlight());

        // With creative set the count stays at 15, but a second egg is still thrown.
        player.creative = true;
        throwEgg();
        assertEquals(15, stack.getCount());
        assertEquals(2, eggsInFlight());
    }

    @Test
    void impactTaintsGrassAndDirtInTheSquareAtTheHitHeightOnly() {
        Example.floor(level, 64, 10, Blocks.GRASS_BLOCK.defaultBlockState());
        // Plain dirt at (4, 64, 5) must become tainted dirt with GRASS false, the only such block
        // in the square.
        level.setBlock(new BlockPos(4, 64, 5), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        // The redstone block lies inside the square but must stay as it is, and it powers the
        // tainted blocks next to it.
        level.setBlock(new BlockPos(7, 64, 6), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        // The blocks one below and one above the hit height are within x and z range but must not
        // change.
        level.setBlock(new BlockPos(5, 63, 5), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(6, 65, 4), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.TAINTED_EGG.get()));
        throwEgg();
        Example.tick(level, 10);

        assertEquals(0, eggsInFlight());
        for (int i = 0; i < 100; i++) {
            int x = i / 10, z = i % 10;
            BlockState state = level.getBlockState(new BlockPos(x, 64, z));
            if (x == 7 && z == 6) {
                assertTrue(state.is(Blocks.REDSTONE_BLOCK));
            } else if (Math.abs(x - 5) > 2 || Math.abs(z - 5) > 2) {
                assertTrue(state.is(Blocks.GRASS_BLOCK), x + "," + z);
            } else {
                assertTrue(state.is(ModRegistry.TAINTED_DIRT.get()), x + "," + z);
                // Of the tainted blocks, the powered ones are (6, 6), (7, 5) and (7, 7); (8, 6)
                // also touches the redstone block but lies outside the square.
                assertEquals(x != 4 || z != 5, state.getValue(PrivaNiaBlock.GRASS));
                // Only the blocks beside the redstone block are powered, (7, 7) tainted last.
                assertEquals(Math.abs(x - 7) + Math.abs(z - 6) == 1, state.getValue(PrivaNiaBlock.POWERED));
            }
        }
        // The square is flat: only y 64 changes.
        assertTrue(level.getBlockState(new BlockPos(5, 63, 5)).is(Blocks.DIRT));
        assertTrue(level.getBlockState(new BlockPos(6, 65, 4)).is(Blocks.GRASS_BLOCK));
    }
}
