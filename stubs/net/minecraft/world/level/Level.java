// Stand-in for Minecraft's Level: block states by position, signals, block ticks, light, chunks and entities.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(ResourceLocation.withDefaultNamespace("the_nether"));
    public final boolean isClientSide = false;
    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private final RandomSource random;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, Integer> blockLight = new HashMap<>();
    protected final Set<ChunkPos> loadedChunks = new HashSet<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<List<Object>, Long> blockTicks = new LinkedHashMap<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, Holder<Biome> biome, long seed) {
        this.dimension = dimension;
        this.biome = biome;
        random = RandomSource.create(seed);
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * Only flag 1 is acted on; the game also sends the change to clients for flag 2 and updates
     * neighbor shapes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        blocks.put(pos, state);
        old.onRemove(this, pos, state);
        state.onPlace(this, pos, old);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, state.getBlock());
        return true;
    }

    public void updateNeighborsAt(BlockPos pos, Block source) {
        for (Direction d : Direction.values()) getBlockState(pos.relative(d)).handleNeighborChanged(this, pos.relative(d), source, pos);
    }

    public int getSignal(BlockPos pos, Direction d) {
        BlockState state = getBlockState(pos);
        int signal = state.getSignal(this, pos, d);
        if (state.isRedstoneConductor(this, pos)) {
            for (Direction in : Direction.values()) signal = Math.max(signal, getBlockState(pos.relative(in)).getDirectSignal(this, pos.relative(in), in));
        }
        return signal;
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        return Arrays.stream(Direction.values()).anyMatch(d -> getSignal(pos.relative(d), d) > 0);
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) { blockTicks.putIfAbsent(List.of(pos, block), gameTime + delay); }
    /**
     * Light is only what setBlockLight stored; nothing spreads, unlike the game's light engine.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) { return blockLight.getOrDefault(pos, 0); }
    public void setBlockLight(BlockPos pos, int light) { blockLight.put(pos, light); }
    public boolean isLoaded(BlockPos pos) { return loadedChunks.contains(new ChunkPos(pos)); }
    public long getGameTime() { return gameTime; }
    public RandomSource getRandom() { return random; }
    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * One biome for every position, unlike the game.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    /**
     * Null here; the game returns the local difficulty.
     */
    public Object getCurrentDifficultyAt(BlockPos pos) { return null; }
    public void broadcastEntityEvent(Entity entity, byte event) {}
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(e -> !e.isRemoved() && e.getBoundingBox().intersects(box)).filter(type::isInstance).map(type::cast).toList();
    }
}
