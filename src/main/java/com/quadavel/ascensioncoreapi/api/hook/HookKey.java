/*
 * A hook's identity is a resource id plus the context class, compared by record equality, so equal
 * pairs share one listener list.
 */
package com.quadavel.ascensioncoreapi.api.hook;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/** Typed extension point identity. */
public record HookKey<C>(ResourceLocation id, Class<C> contextType) {
    public HookKey {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(contextType, "contextType");
    }

    /**
     * Builds the id from the namespace and path.
     */
    public static <C> HookKey<C> create(String namespace, String path, Class<C> contextType) {
        return new HookKey<>(ResourceLocation.fromNamespaceAndPath(namespace, path), contextType);
    }
}
