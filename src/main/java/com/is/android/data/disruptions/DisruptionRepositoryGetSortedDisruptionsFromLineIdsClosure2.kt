/*
 * Feeds the result of a Retrofit request for time-sorted line disruptions into a suspended caller,
 * always resuming with a list and never with an exception. The continuation lives in a shared
 * AtomicReference read at callback time; if the caller has not stored it yet, the getter throws
 * UninitializedPropertyAccessException inside the Retrofit callback instead of resuming.
 */
package com.`is`.android.data.disruptions

import com.calberio.log.Timber
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import com.`is`.android.domain.disruptions.LineTimeSortedLinesDisruptions

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DisruptionRepositoryGetSortedDisruptionsFromLineIdsClosure2 internal constructor(
    private val continuationRef: AtomicReference<Continuation<List<LineTimeSortedLinesDisruptions>>?>
) : Callback<LineTimeSortedLinesDisruptionsResponse> {

    // The continuation is set by the caller before the call completes
    private val continuation: Continuation<List<LineTimeSortedLinesDisruptions>>
        get() = continuationRef.get()
            ?: throw UninitializedPropertyAccessException("lateinit property continuation has not been initialized")

    /**
     * Failures are logged and then swallowed as an empty list, matching the fallback used below
     * for HTTP errors and empty bodies.
     */
    override fun onFailure(call: Call<LineTimeSortedLinesDisruptionsResponse>, t: Throwable) {
        Timber.w(t)
        continuation.resume(emptyList())
    }

    override fun onResponse(call: Call<LineTimeSortedLinesDisruptionsResponse>, response: Response<LineTimeSortedLinesDisruptionsResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                continuation.resume(emptyList())
            } else {
                continuation.resume(body.disruptions)
            }
        } else {
            continuation.resume(emptyList())
        }
    }
}
