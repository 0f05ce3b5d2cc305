// Stand-in for Forge's LazyOptional: a capability value that may be absent, made on first use.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);

    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    public Optional<T> resolve() {
        // A null from the supplier gives empty and is retried on the next call, where Forge
        // throws.
        if (supplier != null && value == null) value = supplier.get();
        return Optional.ofNullable(value);
    }

    public void ifPresent(Consumer<? super T> consumer) { resolve().ifPresent(consumer); }
}
