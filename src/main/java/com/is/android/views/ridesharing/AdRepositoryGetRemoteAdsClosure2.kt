/*
 * Hands the result of a Retrofit request for RideSharingAds back to a suspended coroutine through
 * the continuation the caller left in the shared AtomicReference. Success wraps the parsed body.
 * HTTP error codes and transport failures both resume with the same FAILURE value, so callers
 * cannot tell them apart.
 */
package com.`is`.android.views.ridesharing

import com.`is`.android.domain.ridesharing.ad.RideSharingAds
import kotlin.Result
import kotlin.coroutines.Continuation
import java.util.concurrent.atomic.AtomicReference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdRepositoryGetRemoteAdsClosure2 internal constructor(
    private val result: AtomicReference<Continuation<AdRepository.Result>?>
) : Callback<RideSharingAds> {

    // Continuation set by the caller before the request is sent
    private val continuation: Continuation<AdRepository.Result>
        get() = result.get()
            ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")

    override fun onFailure(call: Call<RideSharingAds>, t: Throwable) {
        continuation.resumeWith(Result.success(AdRepository.Result.FAILURE))
    }

    override fun onResponse(call: Call<RideSharingAds>, response: Response<RideSharingAds>) {
        if (response.isSuccessful) {
            // This is nullable because Retrofit returns null for an empty body even when the
            // status is 2xx.
            val remoteAds: RideSharingAds? = response.body()
            continuation.resumeWith(Result.success(AdRepository.Result.SUCCESS(remoteAds)))
        } else {
            continuation.resumeWith(Result.success(AdRepository.Result.FAILURE))
        }
    }
}
