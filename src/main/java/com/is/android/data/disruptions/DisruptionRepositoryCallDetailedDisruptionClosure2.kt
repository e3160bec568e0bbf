/*
 * Adapts a Retrofit callback for one detailed-disruption request into a suspended caller's
 * continuation, yielding the disruption or null. The continuation is read from a shared
 * AtomicReference each time a callback fires, so the caller must store it there before Retrofit
 * delivers a result, or the getter throws instead of resuming.
 */
package com.`is`.android.data.disruptions

import com.calberio.log.Timber
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.disruptions.NotificationDisruption

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DisruptionRepositoryCallDetailedDisruptionClosure2 internal constructor(
    private val continuationRef: AtomicReference<Continuation<LinesDisruption?>?>
) : Callback<NotificationDisruption> {

    // The continuation is set by the caller before the call completes
    private val continuation: Continuation<LinesDisruption?>
        get() = continuationRef.get()
            ?: throw UninitializedPropertyAccessException("lateinit property continuation has not been initialized")

    override fun onFailure(call: Call<NotificationDisruption>, t: Throwable) {
        Timber.w(t)
        continuation.resume(null)
    }

    /**
     * Non-2xx statuses, empty bodies and failures all resume with null, so a null result covers
     * every one of these cases.
     */
    override fun onResponse(call: Call<NotificationDisruption>, response: Response<NotificationDisruption>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                continuation.resume(null)
            } else {
                continuation.resume(body.disruption)
            }
        } else {
            continuation.resume(null)
        }
    }
}
