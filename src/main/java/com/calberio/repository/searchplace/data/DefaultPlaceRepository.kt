/*
 * Serves place search, search history and favourite places through PlaceRemoteDataSource and
 * PlaceLocalDataSource, converting between server PlaceResponse objects, stored PlaceEntity rows
 * and SearchPlace. History and favourites each keep an in-memory copy: the plain getters fill it,
 * the cached getters return it when it is set, and every write clears it. The history Flow
 * bypasses that copy.
 */
package com.calberio.repository.searchplace.data

import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace
import com.calberio.repository.searchplace.api.PlacesResponse
import com.calberio.search.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultPlaceRepository(
    private val resources: Resources,
    private val appNetworkManager: AppNetworkManager,
    private val localDataSource: PlaceLocalDataSource,
    private val remoteDataSource: PlaceRemoteDataSource
) : PlaceRepository {

    /**
     * Null means the history has not been read since the last write; Volatile makes a list set on
     * one thread visible to the others.
     */
    @Volatile
    private var cachedRecentPlaces: List<SearchPlace>? = null

    @Volatile
    private var cachedFavorites: List<IFavoritePlace<Any>>? = null

    /**
     * Server places whose type is not a PlaceType are dropped, so one unknown type shortens the
     * list instead of failing the whole search.
     */
    override suspend fun searchPlaces(text: String): Result<List<SearchPlace>> =
        remoteDataSource.searchPlaces(text).map { places -> places.mapNotNull { it.toSearchPlace() } }

    override suspend fun getRecentPlaceItems(): Result<List<SearchPlace>> = try {
        Result.Success(localDataSource.getRecentPlaces().map { it.toSearchPlace() }.also { cachedRecentPlaces = it })
    } catch (e: Exception) {
        // Any exception from storage, including an unknown stored place name in the PlaceEntity
        // conversion below, becomes an Error and leaves the cache as it was.
        Result.Error(e)
    }

    /**
     * Only null triggers a read, so a cached empty list is returned as it is; after an Error
     * nothing is cached, so the next call reads again.
     */
    override suspend fun getCachedRecentPlaceItems(): Result<List<SearchPlace>> =
        cachedRecentPlaces?.let { Result.Success(it) } ?: getRecentPlaceItems()

    override fun getRecentPlacesAsFlow(): Flow<List<SearchPlace>> =
        localDataSource.recentPlaces().map { places -> places.map { it.toSearchPlace() } }

    override suspend fun addRecentPlace(place: SearchPlace) {
        localDataSource.addRecentPlace(place.toEntity(), resources.getInteger(R.integer.search_recent_places_max))
        cachedRecentPlaces = null
    }

    override suspend fun updateRecentPlaces(places: List<Pair<String, SearchPlace>>) {
        places.forEach { (previousId, place) -> localDataSource.replaceRecentPlace(previousId, place.toEntity()) }
        cachedRecentPlaces = null
    }

    override suspend fun deleteRecentPlace(id: String) {
        localDataSource.deleteRecentPlace(id)
        cachedRecentPlaces = null
    }

    override suspend fun deleteAllRecentPlaces() {
        localDataSource.deleteAllRecentPlaces()
        cachedRecentPlaces = null
    }

    /**
     * The brand is looked up at each conversion among the current network's operators, so a null
     * id, or an id that no operator has, gives a null brand.
     */
    private fun brand(id: String?) = id?.let { brandId -> appNetworkManager.network.operators.firstOrNull { it.id == brandId } }

    /** Null (logged) for a place type that the app does not know. */
    private fun PlacesResponse.PlaceResponse.toSearchPlace(): SearchPlace? {
        // valueOf throws for a name outside PlaceType; the handler logs it and returns null, and
        // searchPlaces then drops that place.
        val placeType = runCatching { SearchPlace.PlaceType.valueOf(type) }.getOrElse {
            Timber.w("Unknown place type $type of place $id")
            return null
        }
        return SearchPlace(
            id = id,
            gisTypeId = gisTypeId,
            brand = brand(brandId),
            type = type,
            place = placeType,
            name = name,
            city = city,
            postalCode = postalCode,
            latLng = LatLng(lat, lon),
            subCategoryId = subCategoryId,
            modes = modes.orEmpty().mapNotNull { Modes.fromEnumNullable(it) }
        )
    }

    /**
     * Reverses toEntity. A stored modes string "A,B" splits into two pieces; an empty string
     * splits into one empty piece that the filter removes. Pieces that Modes does not know are
     * dropped by mapNotNull.
     */
    private fun PlaceEntity.toSearchPlace() = SearchPlace(
        id = id,
        gisTypeId = gisTypeId,
        brand = brand(brandId),
        type = type,
        place = SearchPlace.PlaceType.valueOf(place),
        name = name,
        city = city,
        postalCode = postalCode,
        latLng = LatLng(lat, lon),
        subCategoryId = subCategoryId,
        modes = modes.split(',').filter { it.isNotEmpty() }.mapNotNull { Modes.fromEnumNullable(it) }
    )

    /**
     * lastUsed is 0 here; addRecentPlace and replaceRecentPlace in the data source overwrite it
     * with a time or with the old rank before saving.
     */
    private fun SearchPlace.toEntity() = PlaceEntity(
        id = id,
        gisTypeId = gisTypeId,
        brandId = brand?.id,
        type = type,
        place = place.name,
        name = name,
        city = city,
        postalCode = postalCode,
        lat = latLng.latitude,
        lon = latLng.longitude,
        subCategoryId = subCategoryId,
        modes = modes.joinToString(",") { it.name },
        lastUsed = 0L
    )

    override suspend fun getFavoriteItems(): Result<List<IFavoritePlace<Any>>> = try {
        Result.Success(localDataSource.getFavoritePlaces().also { cachedFavorites = it })
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun getCachedFavoriteItems(): Result<List<IFavoritePlace<Any>>> =
        cachedFavorites?.let { Result.Success(it) } ?: getFavoriteItems()

    /**
     * The favourite cache is cleared whatever the result, so even a failed add sends the next
     * cached read back to the favourites manager.
     */
    override suspend fun addFavoritePlace(item: FavoritePlaceRequest): Result<Unit> =
        localDataSource.addFavoritePlace(item).also { cachedFavorites = null }
}
