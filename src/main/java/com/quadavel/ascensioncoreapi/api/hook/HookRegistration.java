/*
 * Handle for one listener; close ends it without a checked exception.
 */
package com.quadavel.ascensioncoreapi.api.hook;

public interface HookRegistration extends AutoCloseable {
    boolean isRegistered();

    @Override
    void close();
}
