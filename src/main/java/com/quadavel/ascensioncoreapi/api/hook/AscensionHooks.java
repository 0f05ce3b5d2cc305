/*
 * Keeps a process-wide map from each hook key to a priority-ordered listener list. register
 * validates the owner, adds an entry inside an atomic compute and then re-sorts the list; the
 * returned Registration removes that entry on close and drops the key once its list is empty.
 * dispatch passes the caller's context to each listener in order and returns it, so callers read
 * back what listeners changed.
 */
package com.quadavel.ascensioncoreapi.api.hook;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Registry of addon hook listeners.  {@link #dispatch(HookKey, Object)} runs the
 * listeners of a key and wraps any failure in a {@link HookExecutionException}
 * naming the owning addon.
 */
public final class AscensionHooks {
    private static final Map<HookKey<?>, CopyOnWriteArrayList<Entry<?>>> LISTENERS = new ConcurrentHashMap<>();
    /**
     * Shared by all keys; each entry gets a unique number that breaks priority ties.
     */
    private static final AtomicLong ORDER = new AtomicLong();

    private AscensionHooks() {
    }

    public static <C> HookRegistration register(
        String ownerId,
        HookKey<C> key,
        HookListener<? super C> listener
    ) {
        // Priority defaults to 0.
        return register(ownerId, key, 0, listener);
    }

    public static <C> HookRegistration register(
        String ownerId,
        HookKey<C> key,
        int priority,
        HookListener<? super C> listener
    ) {
        final String owner = normalizeOwner(ownerId);
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(listener, "listener");
        // Example: entries with priority 0 at order 5, priority 10 at order 6 and priority 0 at
        // order 7 sort as orders 6, 5, 7.
        final Entry<C> entry = new Entry<>(owner, priority, ORDER.getAndIncrement(), listener);
        // Added inside compute, so a concurrent close of the key's last listener cannot drop the
        // list between the lookup and the add.
        final CopyOnWriteArrayList<Entry<?>> entries = LISTENERS.compute(key, (ignored, list) -> {
            final CopyOnWriteArrayList<Entry<?>> target = list != null ? list : new CopyOnWriteArrayList<>();
            target.add(entry);
            return target;
        });
        // Higher priority first; equal priorities keep registration order.
        entries.sort(Comparator.<Entry<?>>comparingInt(Entry::priority).reversed()
            .thenComparingLong(Entry::order));
        return new Registration(key, entry);
    }

    public static boolean hasListeners(HookKey<?> key) {
        final List<Entry<?>> entries = LISTENERS.get(key);
        // An empty list is counted as no listeners.
        return entries != null && !entries.isEmpty();
    }

    /**
     * Returns owners in dispatch order, once per entry, as an unmodifiable copy; an unknown key
     * gives an empty list.
     */
    public static List<String> owners(HookKey<?> key) {
        final List<Entry<?>> entries = LISTENERS.get(key);
        if (entries == null) {
            return List.of();
        }
        final List<String> owners = new ArrayList<>(entries.size());
        for (Entry<?> entry : entries) {
            owners.add(entry.owner());
        }
        return List.copyOf(owners);
    }

    public static <C> C dispatch(HookKey<C> key, C context) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(context, "context");
        // Generics are erased, so this check catches raw-typed calls; it runs before the lookup,
        // so a mismatch throws even with no listeners.
        if (!key.contextType().isInstance(context)) {
            throw new IllegalArgumentException(
                "Hook " + key.id() + " requires " + key.contextType().getName());
        }
        final List<Entry<?>> entries = LISTENERS.get(key);
        if (entries == null) {
            return context;
        }
        // The iterator walks a snapshot, so registering or closing during dispatch leaves this
        // pass unchanged.
        for (Entry<?> raw : entries) {
            @SuppressWarnings("unchecked")
            final Entry<C> entry = (Entry<C>) raw;
            try {
                entry.listener().handle(context);
            } catch (Throwable error) {
                throw new HookExecutionException(key, entry.owner(), error);
            }
        }
        return context;
    }

    private static String normalizeOwner(String ownerId) {
        final String owner = Objects.requireNonNull(ownerId, "ownerId").trim()
            .toLowerCase(Locale.ROOT);
        // Needs 2 to 64 characters after trimming and lower-casing: ' MyAddon ' passes as
        // 'myaddon', while 'a' and '9lives' fail.
        if (!owner.matches("[a-z][a-z0-9_]{1,63}")) {
            throw new IllegalArgumentException("ownerId must be a valid Forge mod ID: " + ownerId);
        }
        return owner;
    }

    /**
     * Equality compares all fields and order is unique, so remove in close deletes only this
     * entry.
     */
    private record Entry<C>(String owner, int priority, long order, HookListener<? super C> listener) {
    }

    private static final class Registration implements HookRegistration {
        private final HookKey<?> key;
        private final Entry<?> entry;
        private final AtomicBoolean registered = new AtomicBoolean(true);

        private Registration(HookKey<?> key, Entry<?> entry) {
            this.key = key;
            this.entry = entry;
        }

        @Override
        public boolean isRegistered() {
            return registered.get();
        }

        @Override
        public void close() {
            // Only the first close removes the entry; later calls do nothing.
            if (registered.compareAndSet(true, false)) {
                LISTENERS.computeIfPresent(key, (ignored, entries) -> {
                    entries.remove(entry);
                    // Returning null drops the key, atomically with a concurrent register's add.
                    return entries.isEmpty() ? null : entries;
                });
            }
        }
    }
}
