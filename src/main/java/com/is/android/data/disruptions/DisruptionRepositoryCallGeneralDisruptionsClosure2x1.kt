/*
 * Bridges a Retrofit call for the general disruptions list to a suspended caller by resuming the
 * continuation it was built with.
 */
package com.`is`.android.data.disruptions

import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.disruptions.Disruption
import com.`is`.android.domain.DisruptionsResponse

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DisruptionRepositoryCallGeneralDisruptionsClosure2x1 internal constructor(
    private val continuation: Continuation<Result<List<Disruption>>>
) : Callback<DisruptionsResponse> {
    /**
     * Transport failures resume with the exception, so it is thrown at the caller's suspension
     * point rather than wrapped in a Result.
     */
    override fun onFailure(call: Call<DisruptionsResponse>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    /**
     * A non-2xx status or an empty body becomes a successful empty list, the same as having no
     * current disruptions.
     */
    override fun onResponse(call: Call<DisruptionsResponse>, response: Response<DisruptionsResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                continuation.resume(Result.Success(emptyList()))
            } else {
                continuation.resume(Result.Success(body.currentDisruptions))
            }
        } else {
            continuation.resume(Result.Success(emptyList()))
        }
    }
}
