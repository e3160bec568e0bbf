package com.calberio.sdk.data.commons;

/**
 * State of a {@link Resource}: being loaded, loaded, or failed.
 */
public enum Status {
    /**
     * Ordinals follow this declaration order, so reordering changes ordinal() and compareTo.
     */
    SUCCESS,
    ERROR,
    LOADING
}
