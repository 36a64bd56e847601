// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.Objects;

public class DeferredHolder<R, T extends R> implements java.util.function.Supplier<T> {
    T value;

    DeferredHolder() {}

    @Override public T get() { return Objects.requireNonNull(value, "not bound yet"); }
}
