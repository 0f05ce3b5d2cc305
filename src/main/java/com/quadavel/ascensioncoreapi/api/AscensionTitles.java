/*
 * Collects title definitions into a queue keyed by name, then installs them into the TitleRegistry
 * in one batch. register queues a title whose name must be new, replace queues one whose name must
 * already be registered, and a name queued twice is rejected at once. installQueued checks every
 * queued entry against the registry before registering any, so one mismatch leaves the registry
 * untouched. After a successful install the queue is closed and any later queueing throws.
 */
package com.quadavel.ascensioncoreapi.api;

import com.kumodesu.mod.core.title.TitleDefinition;
import com.kumodesu.mod.core.title.TitleRegistry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class AscensionTitles {
    /**
     * Insertion-ordered, so titles reach the registry in the order they were queued.
     */
    private static final Map<String, PendingTitle> PENDING = new LinkedHashMap<>();
    private static boolean installed;

    private AscensionTitles() {}

    public static synchronized void register(TitleDefinition title) {
        queue(title, false);
    }

    public static synchronized void replace(TitleDefinition title) {
        queue(title, true);
    }

    public static Optional<TitleDefinition> find(String titleName) {
        return TitleRegistry.get(Objects.requireNonNull(titleName, "titleName"));
    }

    public static List<TitleDefinition> registered() {
        return List.copyOf(TitleRegistry.getAll());
    }

    /**
     * A second call after success returns 0. If a check throws, installed stays false and the
     * queue is kept, so a later call can retry.
     */
    public static synchronized int installQueued() {
        if (installed) return 0;
        for (PendingTitle pending : PENDING.values()) {
            boolean exists = TitleRegistry.get(pending.title().getName()).isPresent();
            if (pending.replacement() != exists) {
                String action = pending.replacement() ? "replace missing" : "register duplicate";
                throw new IllegalStateException("Cannot " + action + " Kumodesu title: " + pending.title().getName());
            }
        }
        for (PendingTitle pending : PENDING.values()) TitleRegistry.register(pending.title());
        int installedCount = PENDING.size();
        installed = true;
        PENDING.clear();
        return installedCount;
    }

    private static void queue(TitleDefinition title, boolean replacement) {
        Objects.requireNonNull(title, "title");
        if (installed) throw new IllegalStateException("Title registration is closed after common setup");
        String name = Objects.requireNonNull(title.getName(), "title.name");
        if (name.isBlank()) throw new IllegalArgumentException("Title names cannot be blank");
        if (PENDING.putIfAbsent(name, new PendingTitle(title, replacement)) != null) {
            throw new IllegalArgumentException("Title already queued: " + name);
        }
    }

    private record PendingTitle(TitleDefinition title, boolean replacement) {}
}
