package com.calberio.core.utilities.result

import retrofit2.HttpException
import retrofit2.Response

/**
 * The outcome of a call: its [Success.data], or the [Error.exception] that stopped it.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    /**
     * A failed call. A call to a web service may add its HTTP [code], the [message] and error [type]
     * of the server, the [raw] error body and the [data] that came with it.
     */
    data class Error(
        val exception: Throwable,
        val code: Int? = null,
        val message: String? = null,
        val type: String? = null,
        val raw: String? = null,
        val data: Any? = null
    ) : Result<Nothing>() {
        /** The failed (non 2xx) [response] of a web service. */
        constructor(response: Response<*>) : this(
            exception = HttpException(response),
            code = response.code(),
            message = response.message()
        )
    }

    /** Runs [action] with the data of a success; the result stays as it is. */
    inline fun doOnSuccess(action: (T) -> Unit): Result<T> {
        if (this is Success) action(data)
        return this
    }

    /** As [doOnSuccess]. */
    inline fun doSuccess(action: (T) -> Unit): Result<T> = doOnSuccess(action)

    companion object {
        fun <T> success(data: T): Result<T> = Success(data)

        fun error(exception: Throwable): Result<Nothing> = Error(exception)

        /** A success holding [data], or an error when it is null. */
        fun <T : Any> fromNonNull(data: T?): Result<T> =
            if (data != null) Success(data) else Error(NullPointerException("No data"))
    }
}

/** Thrown inside a [MonadicComprehensionContext] to abort on the first [Result.Error]. */
class MonadicComprehensionError(val err: Result.Error) : Exception(err.exception)

fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.data

fun <T> Result<T>.getOrThrow(): T = when (this) {
    is Result.Success -> data
    is Result.Error -> throw exception
}

inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Error -> this
}

inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Result.Success) action(data)
    return this
}

inline fun <T> Result<T>.onError(action: (Throwable) -> Unit): Result<T> {
    if (this is Result.Error) action(exception)
    return this
}
