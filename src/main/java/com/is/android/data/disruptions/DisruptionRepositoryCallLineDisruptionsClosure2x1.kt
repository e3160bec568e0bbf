/*
 * Bridges a Retrofit call for per-line disruptions to a suspended caller, and each callback
 * resumes the continuation passed in at construction once.
 */
package com.`is`.android.data.disruptions

import com.calberio.core.utilities.result.Result
import com.`is`.android.domain.LinesDisruptionsResponse
import com.`is`.android.domain.disruptions.LinesDisruption

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DisruptionRepositoryCallLineDisruptionsClosure2x1 internal constructor(
    private val continuation: Continuation<Result<List<LinesDisruption>>>
) : Callback<LinesDisruptionsResponse> {
    /**
     * Only transport failures reach the caller as an exception, thrown where the coroutine
     * suspended.
     */
    override fun onFailure(call: Call<LinesDisruptionsResponse>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    /**
     * HTTP errors and empty bodies collapse into Result.Success with an empty list, so callers see
     * them as no disruptions; otherwise allDisruptions is passed through.
     */
    override fun onResponse(call: Call<LinesDisruptionsResponse>, response: Response<LinesDisruptionsResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                continuation.resume(Result.Success(emptyList()))
            } else {
                continuation.resume(Result.Success(body.allDisruptions))
            }
        } else {
            continuation.resume(Result.Success(emptyList()))
        }
    }
}
