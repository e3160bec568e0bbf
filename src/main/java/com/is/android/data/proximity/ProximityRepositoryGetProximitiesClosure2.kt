/*
 * Adapts a Retrofit callback for a proximities request to a suspended coroutine: whichever
 * callback Retrofit invokes reads the continuation from the shared AtomicReference and resumes it.
 * Failures and unsuccessful responses resume with an empty list rather than an error, so callers
 * cannot tell them from having no results. The reference must be set before Retrofit calls back.
 */
package com.`is`.android.data.proximity

import com.`is`.android.domain.ProximitiesResponse
import com.`is`.android.domain.aroundme.Proximity
import java.util.concurrent.atomic.AtomicReference
import kotlin.Result
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProximityRepositoryGetProximitiesClosure2 internal constructor(
    private val continuation: AtomicReference<Continuation<List<Proximity>>?>
) : Callback<ProximitiesResponse> {
    override fun onResponse(call: Call<ProximitiesResponse>, response: Response<ProximitiesResponse>) {
        val `object` = response.body()
        // The body must also be non-null, so a successful response with no body still yields an
        // empty list.
        if (response.isSuccessful && `object` != null) {
            (continuation.get() ?: throw UninitializedPropertyAccessException("lateinit property continuation has not been initialized"))
                .resumeWith(Result.success(`object`.getProximities(false)))
        } else {
            (continuation.get() ?: throw UninitializedPropertyAccessException("lateinit property continuation has not been initialized"))
                .resumeWith(Result.success(emptyList()))
        }
    }

    override fun onFailure(call: Call<ProximitiesResponse>, t: Throwable) {
        (continuation.get() ?: throw UninitializedPropertyAccessException("lateinit property continuation has not been initialized"))
            .resumeWith(Result.success(emptyList()))
    }
}
