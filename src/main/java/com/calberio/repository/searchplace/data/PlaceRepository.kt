package com.calberio.repository.searchplace.data

import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.calberio.core.utilities.result.Result
import com.calberio.model.search.data.SearchPlace
import kotlinx.coroutines.flow.Flow

/** The places search of the server, the search history (recent places, most recent first) and the favourite places. */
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

    /** The user's favourite places, in their order. */
    suspend fun getFavoriteItems(): Result<List<IFavoritePlace<Any>>>

    /** The favourite places as last read, read once when they were not yet. */
    suspend fun getCachedFavoriteItems(): Result<List<IFavoritePlace<Any>>>

    suspend fun addFavoritePlace(item: FavoritePlaceRequest): Result<Unit>
}
