package com.calberio.repository.searchplace.data

import com.calberio.core.utilities.result.Result
import com.calberio.model.search.data.SearchPlace
import kotlinx.coroutines.flow.Flow

/** The places search of the server and the search history (recent places, most recent first). */
interface PlaceRepository {

    suspend fun searchPlaces(text: String): Result<List<SearchPlace>>

    suspend fun getRecentPlaceItems(): Result<List<SearchPlace>>

    /** The history as last read, read once when it was not yet. */
    suspend fun getCachedRecentPlaceItems(): Result<List<SearchPlace>>

    fun getRecentPlacesAsFlow(): Flow<List<SearchPlace>>

    suspend fun addRecentPlace(place: SearchPlace)

    /** Replaces each history place of id `first` by the place `second`. */
    suspend fun updateRecentPlaces(places: List<Pair<String, SearchPlace>>)

    suspend fun deleteRecentPlace(id: String)

    suspend fun deleteAllRecentPlaces()
}
