/*
 * Adapts the Retrofit callback of the real-time vehicle journeys request into a
 * HomeMapLineRepository.Result for a waiting coroutine. Each branch resumes it once and always
 * with Result.success. A 2xx response with a body gives SUCCESS holding its lines, and anything
 * else gives FAILURE.
 */
package com.`is`.android.views.home.mapline

import com.calberio.log.Timber
import com.`is`.android.domain.LinesResponse
import kotlin.Result
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeMapLineRepositoryGetRealTimeVehiculeJourneysClosure2x1x1 internal constructor(
    continuation: Continuation<HomeMapLineRepository.Result>
) : Callback<LinesResponse> {

    private val result = continuation

    override fun onResponse(
        call: Call<LinesResponse>,
        response: Response<LinesResponse>
    ) {
        if (response.isSuccessful) {
            response.body()?.let { data ->
                result.resumeWith(
                    Result.success(
                        HomeMapLineRepository.Result.SUCCESS(
                            data.lines
                        )
                    )
                )
            } ?: result.resumeWith(Result.success(HomeMapLineRepository.Result.FAILURE()))
        } else {
            // Unlike the destinations callback, an HTTP error or an empty body here becomes a
            // FAILURE with no code or message.
            result.resumeWith(Result.success(HomeMapLineRepository.Result.FAILURE()))
        }
    }

    override fun onFailure(call: Call<LinesResponse>, throwable: Throwable) {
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
