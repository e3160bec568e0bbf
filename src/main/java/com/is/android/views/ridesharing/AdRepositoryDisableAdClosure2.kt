/*
 * Resumes a suspended coroutine from a Retrofit callback that returns a CreateAdResponse. The
 * caller puts its continuation in the shared AtomicReference before the call, and either callback
 * resumes it with SUCCESS holding the body or with FAILURE. Transport errors are logged before
 * being mapped to FAILURE, but HTTP error codes are not logged.
 */
package com.`is`.android.views.ridesharing

import com.calberio.log.Timber
import com.`is`.android.domain.CreateAdResponse
import kotlin.Result
import kotlin.coroutines.Continuation
import java.util.concurrent.atomic.AtomicReference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdRepositoryDisableAdClosure2 internal constructor(
    private val result: AtomicReference<Continuation<AdRepository.Result>?>
) : Callback<CreateAdResponse> {

    // Continuation set by the caller before the request is sent
    private val continuation: Continuation<AdRepository.Result>
        get() = result.get()
            ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")

    override fun onFailure(call: Call<CreateAdResponse>, t: Throwable) {
        Timber.e(t, "failed to disabled ad")
        continuation.resumeWith(Result.success(AdRepository.Result.FAILURE))
    }

    override fun onResponse(call: Call<CreateAdResponse>, response: Response<CreateAdResponse>) {
        if (response.isSuccessful) {
            // body() can be null on a successful response with no content, so SUCCESS may carry
            // null.
            val createAdResponse = response.body()
            continuation.resumeWith(Result.success(AdRepository.Result.SUCCESS(createAdResponse)))
        } else {
            continuation.resumeWith(Result.success(AdRepository.Result.FAILURE))
        }
    }
}
