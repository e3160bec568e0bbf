/*
 * Pairs a load status with optional data and an optional API error. Each factory fixes the status,
 * and only error sets an error; loading and error results may still carry data.
 */
package com.calberio.sdk.data.commons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.sdk.managers.network.ISApiError;

/**
 * A value loaded from the network or a database, with its loading {@link Status}.
 *
 * @param <T> type of the data
 */
public class Resource<T> {

    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final ISApiError error;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable ISApiError error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * The arguments are ordered error then data, which is the reverse of the constructor's data
     * then error.
     */
    public static <T> Resource<T> error(@Nullable ISApiError error, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, error);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    @NonNull
    @Override
    public String toString() {
        return "Resource{status=" + status + ", data=" + data + ", error=" + error + '}';
    }
}
