/*
 * Turns the callback-based itinerary client into suspend functions that return a Result. Both
 * public calls go through call. call first points the client's URL builder at the configured
 * server, then suspends until the client's success or failure callback resumes the coroutine.
 */
package com.`is`.android.nornetor.data.itinerary

import android.content.Context
import com.calberio.core.utilities.result.Result
import com.`is`.android.Parameters
import com.`is`.android.nornetor.data.itinerary.model.ItineraryParams
import fr.nornetor.core.itinerary.Itinerary
import fr.nornetor.core.itinerary.ItineraryRequest
import fr.nornetor.core.itinerary.webservices.ItineraryClientCallback
import fr.nornetor.core.itinerary.webservices.ItineraryClientOkHttp
import fr.nornetor.core.itinerary.webservices.NornetorApiUrlBuilder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Response

/** The Nornetor itinerary service, reached at the app's server address. */
class ItineraryRemoteDataSource(private val context: Context) {

    /**
     * One client is shared by every request made through this instance.
     */
    private val client = ItineraryClientOkHttp()

    /** The itineraries between the params' points, with their instructions. */
    suspend fun searchItineraries(params: ItineraryParams): Result<List<Itinerary>> {
        val request = ItineraryRequest().apply {
            // The request always has exactly two waypoints, from then to. Each pair's first and
            // second values become the waypoint's two coordinates.
            waypoints = listOf(params.from, params.to).map { ItineraryRequest.Waypoint(it.first, it.second) }
            // The bike type and the profile are sent as their enum constant names.
            bikeType = params.bikeType.name
            profile = params.profile.name
            geometry = true
            instructions = true
        }
        return call { client.loadItineraries(request, it) }
    }

    /** An itinerary computed before, by its id. */
    suspend fun itinerary(id: String): Result<Itinerary> = call { client.loadItineraryDetails(id, it) }

    private suspend fun <T> call(load: (ItineraryClientCallback<T>) -> okhttp3.Call?): Result<T> {
        // The base URL is set through a static setter before every request, so a change to the
        // configured address takes effect at the next call.
        NornetorApiUrlBuilder.setBaseUrl(Parameters.getOrConfigureAddress(context) + "nornetor/api/v2/computedroutes")
        return suspendCancellableCoroutine { continuation ->
            val call = load(object : ItineraryClientCallback<T> {
                override fun success(result: T) = continuation.resume(Result.Success(result))
                // On failure, the HTTP code and message are kept when there is a response. They
                // are null when the call failed before one arrived.
                override fun failure(response: Response?, error: Throwable) =
                    continuation.resume(Result.Error(error, response?.code, response?.message))
            })
            // Cancelling the coroutine cancels the HTTP call. When load returns no call, there is
            // nothing to cancel.
            continuation.invokeOnCancellation { call?.cancel() }
        }
    }
}
