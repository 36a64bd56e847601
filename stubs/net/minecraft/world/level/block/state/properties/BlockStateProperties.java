// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public interface BlockStateProperties {
    BooleanProperty POWERED = BooleanProperty.create("powered");
}
