/*
 * Turns the Retrofit callback of the destinations request into a HomeMapLineRepository.Result for
 * a suspended coroutine. Every path resumes the continuation with Result.success, so the caller
 * never receives an exception and gets failures as a FAILURE value instead. A 2xx response with a
 * body yields SUCCESS with its destinations, while an HTTP error, an empty body or a transport
 * error yields FAILURE.
 */
package com.`is`.android.views.home.mapline

import com.calberio.log.Timber
import com.`is`.android.domain.DestinationsResponse
import kotlin.Result
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeMapLineRepositoryGetDestinationsClosure2x1x1 internal constructor(
    continuation: Continuation<HomeMapLineRepository.Result>
) : Callback<DestinationsResponse> {

    private val result = continuation

    override fun onResponse(
        call: Call<DestinationsResponse>,
        response: Response<DestinationsResponse>
    ) {
        if (response.isSuccessful) {
            // A successful response with a null body, such as a 204, still becomes FAILURE
            // carrying that status code and message.
            response.body()?.let { data ->
                result.resumeWith(
                    Result.success(
                        HomeMapLineRepository.Result.SUCCESS(
                            data.destinations
                        )
                    )
                )
            } ?: result.resumeWith(
                Result.success(
                    HomeMapLineRepository.Result.FAILURE(
                        response.code(),
                        response.message()
                    )
                )
            )
        } else {
            result.resumeWith(
                Result.success(
                    HomeMapLineRepository.Result.FAILURE(
                        response.code(),
                        response.message()
                    )
                )
            )
        }
    }

    override fun onFailure(call: Call<DestinationsResponse>, throwable: Throwable) {
        // A transport failure has no HTTP status, so the throwable is logged as a warning and only
        // its message is passed on, which may be null.
        Timber.w(throwable)
        result.resumeWith(
            Result.success(
                HomeMapLineRepository.Result.FAILURE(
                    message = throwable.message
                )
            )
        )
    }
}
