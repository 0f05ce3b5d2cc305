package com.quadavel.ascensioncoreapi.api.hook;

/** Identifies the addon whose listener failed while a hook was dispatching. */
public final class HookExecutionException extends RuntimeException {
    /**
     * The message names the owner and the hook id, and the listener's failure is kept as the
     * cause.
     */
    public HookExecutionException(HookKey<?> key, String ownerId, Throwable cause) {
        super("Addon " + ownerId + " failed while handling Ascension hook " + key.id(), cause);
    }
}
