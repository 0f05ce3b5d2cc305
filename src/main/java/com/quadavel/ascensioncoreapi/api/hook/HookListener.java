/*
 * One callback that reads or changes a hook's context object.
 */
package com.quadavel.ascensioncoreapi.api.hook;

@FunctionalInterface
public interface HookListener<C> {
    void handle(C context);
}
