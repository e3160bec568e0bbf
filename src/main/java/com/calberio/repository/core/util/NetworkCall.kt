package com.calberio.repository.core.util

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs a Retrofit call: the body of a successful answer, else a [Result.Error] with the [HttpException] or the
 * failure (no network, unreadable answer).
 */
suspend fun <T : Any> networkCall(call: suspend () -> Response<T>): Result<T> = try {
    val response = call()
    val body = response.body()
    if (response.isSuccessful && body != null) {
        Result.Success(body)
    } else {
        Result.Error(HttpException(response))
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Timber.w(e)
    Result.Error(e)
}

/** Runs a Retrofit call whose answer has no body: Unit when the server accepted it. */
suspend fun networkCallNoBody(call: suspend () -> Response<*>): Result<Unit> = try {
    val response = call()
    if (response.isSuccessful) Result.Success(Unit) else Result.Error(HttpException(response))
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Timber.w(e)
    Result.Error(e)
}
