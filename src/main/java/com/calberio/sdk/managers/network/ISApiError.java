package com.calberio.sdk.managers.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An error of a call to the backend: its HTTP code, the error type and message of the server, and the
 * exception behind it when there is one.
 */
public class ISApiError {

    public final int code;

    @Nullable
    public final String type;

    @Nullable
    public final String message;

    @Nullable
    public final Throwable exception;

    public ISApiError(int code, @Nullable String type, @Nullable String message) {
        this.code = code;
        this.type = type;
        this.message = message;
        this.exception = null;
    }

    public ISApiError(@NonNull Throwable exception) {
        this.code = 0;
        this.type = exception.getClass().getSimpleName();
        this.message = exception.getMessage();
        this.exception = exception;
    }

    @NonNull
    @Override
    public String toString() {
        return "ISApiError{code=" + code + ", type='" + type + "', message='" + message + "'}";
    }
}
