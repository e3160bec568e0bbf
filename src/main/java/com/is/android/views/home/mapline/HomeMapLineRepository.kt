package com.`is`.android.views.home.mapline

import com.`is`.android.data.remote.InstantCoreService
import kotlin.coroutines.suspendCoroutine
import org.koin.java.KoinJavaComponent.getKoin

/** The line map's calls of the network [networkId]: a line's destinations and its vehicles now. */
class HomeMapLineRepository private constructor(private val networkId: Int) {

    /** The answer of a call: its data, or the failure's HTTP code and message. */
    sealed class Result {
        data class SUCCESS<T>(val data: T) : Result()
        data class FAILURE(val code: Int? = null, val message: String? = null) : Result()
    }

    // the app's service of the moment (the server address may change)
    private val service: InstantCoreService get() = getKoin().get()

    /** The terminus stop points of the line [lineId] (a list of StopPointResponse). */
    suspend fun getDestinations(lineId: String): Result = suspendCoroutine { continuation ->
        service.getDestinations(networkId, lineId).enqueue(HomeMapLineRepositoryGetDestinationsClosure2x1x1(continuation))
    }

    /** The lines and their vehicles running now (a list of LineVehicleJourneys), for the line [lineId]. */
    suspend fun getRealTimeVehiculeJourneys(lineId: String): Result = suspendCoroutine { continuation ->
        service.getRealTimeVehiculeJourneys(networkId, lineId).enqueue(HomeMapLineRepositoryGetRealTimeVehiculeJourneysClosure2x1x1(continuation))
    }

    companion object {
        @Volatile
        private var instance: HomeMapLineRepository? = null

        /** The repository of the network [networkId], one at a time. */
        fun getInstance(networkId: Int): HomeMapLineRepository =
            instance?.takeIf { it.networkId == networkId } ?: HomeMapLineRepository(networkId).also { instance = it }
    }
}
