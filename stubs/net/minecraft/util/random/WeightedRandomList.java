// Stand-in for Minecraft's WeightedRandomList.
package net.minecraft.util.random;

import java.util.*;
import net.minecraft.util.RandomSource;

public class WeightedRandomList<E extends WeightedEntry> {
    private final List<E> items;

    private WeightedRandomList(List<E> items) { this.items = List.copyOf(items); }

    public static <E extends WeightedEntry> WeightedRandomList<E> create(List<E> items) { return new WeightedRandomList<>(items); }

    public Optional<E> getRandom(RandomSource random) {
        int total = items.stream().mapToInt(e -> e.getWeight().asInt()).sum();
        if (total == 0) return Optional.empty();
        int pick = random.nextInt(total);
        for (E e : items) {
            pick -= e.getWeight().asInt();
            if (pick < 0) return Optional.of(e);
        }
        return Optional.empty();
    }

    public List<E> unwrap() { return items; }
}
