/*
 * Provides the detail sheets with their places: a free-floating vehicle is fetched again and
 * written back into the proximity cache. A map marker's detail is looked up through the
 * cache-backed item use case and streamed as loading, then data.
 */
package com.calberio.homearoundme.domain.detail

import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.domain.GetFilteredStopAreaUseCase
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.data.commons.NoDataException
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A free-floating vehicle as it is now (it moves: it is fetched again). */
class GetFreeFloatingFloatingDetailUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {
    /**
     * The distance is not recomputed; the row keeps the distance that the list gave it.
     */
    suspend operator fun invoke(item: FreeFloatingVehicle): Result<ProximityItem> {
        // The store's fresh call skips the cache and fetches again. runCatching turns a thrown
        // failure into a Result.
        val result = runCatching { placeRepository.freeFloatingVehicle.fresh(item.id) }
        // A failure keeps its exception; a null with no exception becomes NoDataException.
        val place = result.getOrNull() ?: return Result.Error(result.exceptionOrNull() ?: NoDataException())
        // Writing the new place into the proximity cache means later cache lookups by this id get
        // the vehicle's new state.
        proximityRepository.updateProximityPlaceItem(place)
        val network = appNetworkManager.network
        // Built like the fetched items in PlaceInfoUseCases, including the trailing true.
        return Result.Success(toProximityItem(place, resources, network.brands, network.layouts.proximities, item.distance, true))
    }
}

/**
 * The detail of a marker of the map: loading, then the place that the last proximity search found under the
 * marker's id (a stop area with its lines' next departures), or null when it has none.
 */
class GetProximityDetailUseCase(
    private val getProximityItem: GetProximityDetailedItemUseCase,
    private val getFilteredStopArea: GetFilteredStopAreaUseCase,
) {
    /**
     * Both emissions are marked with the Cache origin.
     */
    operator fun invoke(item: MapItem): Flow<StoreResponse<ProximityItem?>> = flow {
        // Loading comes first, so the sheet can show progress before the lookup finishes.
        emit(StoreResponse.Loading(ResponseOrigin.Cache))
        // getOrNull turns any error into null, so a missing item arrives as Data(null) and not as
        // an error response.
        val place = getProximityItem(item.id, item.latLng).getOrNull()
        // Only stop areas go through getFilteredStopArea; every other kind of place is emitted as
        // it is.
        emit(StoreResponse.Data(if (place is StopArea) getFilteredStopArea(place) else place, ResponseOrigin.Cache))
    }
}
