package com.calberio.core.utilities.result

/**
 * Scope in which a [Result] can be unwrapped, aborting the whole computation
 * with a [MonadicComprehensionError] on the first [Result.Error].
 */
public class MonadicComprehensionContext {
    @JvmName("abortOnErrorOf")
    public fun <T> abortOnError(result: Result<T>): T = result.abortOnError()

    public fun <T> Result<T>.abortOnError(): T =
        when (this) {
            is Result.Success -> data
            is Result.Error -> throw MonadicComprehensionError(this)
        }

    @Throws(MonadicComprehensionError::class)
    public fun <T, E : Throwable> Result<T>.abortOnError(wrap: (Throwable) -> E): T =
        when (this) {
            is Result.Success -> data
            is Result.Error -> throw MonadicComprehensionError(copy(exception = wrap(exception)))
        }

    @Throws(MonadicComprehensionError::class)
    public fun abort(reason: String): Nothing = throw MonadicComprehensionError(Result.Error(Exception(reason)))
}
