/*
 * Turns the callback of a Retrofit request with no response body into a coroutine result. The
 * caller stores a continuation in the shared AtomicReference, and the callback reads it and
 * resumes it with an AdRepository.Result. Errors are never resumed as exceptions; they become
 * FAILURE.
 */
package com.`is`.android.views.ridesharing

import kotlin.Result
import kotlin.coroutines.Continuation
import java.util.concurrent.atomic.AtomicReference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdRepositoryDeleteAdClosure2 internal constructor(
    private val result: AtomicReference<Continuation<AdRepository.Result>?>
) : Callback<Void> {

    // Continuation set by the caller before the request is sent
    private val continuation: Continuation<AdRepository.Result>
        get() = result.get()
            ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // isSuccessful covers HTTP 200–299, so a 404 or 500 still reaches onResponse but resumes
        // with FAILURE.
        if (response.isSuccessful) {
            continuation.resumeWith(Result.success(AdRepository.Result.SUCCESS(response)))
        } else {
            continuation.resumeWith(Result.success(AdRepository.Result.FAILURE))
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        continuation.resumeWith(Result.success(AdRepository.Result.FAILURE))
    }
}
