/*
 * Hands each itinerary request straight to the remote data source and returns its Result
 * unchanged, with no caching or mapping here.
 */
package com.`is`.android.nornetor.data.itinerary

import com.calberio.core.utilities.result.Result
import com.`is`.android.nornetor.data.itinerary.model.ItineraryParams
import fr.nornetor.core.itinerary.Itinerary

/** The bike itineraries of Nornetor. */
class ItineraryRepository(private val remote: ItineraryRemoteDataSource) {

    suspend fun searchItineraries(params: ItineraryParams): Result<List<Itinerary>> = remote.searchItineraries(params)

    suspend fun itinerary(id: String): Result<Itinerary> = remote.itinerary(id)
}
