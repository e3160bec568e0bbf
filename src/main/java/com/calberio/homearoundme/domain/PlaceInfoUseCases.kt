package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.maps.SphericalUtil
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.repository.core.zones.data.ZonesRepository
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.data.commons.NoDataException
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Fetches the place of [id] again from [store], refreshes it in the proximity cache and returns it as an around-me
 * item marked as fetched, at the distance that the list gave it.
 */
private suspend fun fetchPlaceInfo(
    store: Store<String, Place>,
    id: String,
    distance: Int,
    resources: Resources,
    proximityRepository: ProximityRepository,
    appNetworkManager: AppNetworkManager,
): Result<ProximityItem> {
    val result = runCatching { store.fresh(id) }
    val place = result.getOrNull() ?: return Result.Error(result.exceptionOrNull() ?: NoDataException())
    proximityRepository.updateProximityPlaceItem(place)
    val network = appNetworkManager.network
    return Result.Success(toProximityItem(place, resources, network.brands, network.layouts.proximities, distance, true))
}

/** A kick-scooter station with its vehicles and capacity now. */
class GetKickScooterStationInfoUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {
    suspend operator fun invoke(item: KickScooterStation): Result<ProximityItem> =
        fetchPlaceInfo(placeRepository.getKickScooterStation(), item.id, item.distance, resources, proximityRepository, appNetworkManager)
}

/** A charging station with its charge points now. */
class GetChargingStationInfoUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {
    suspend operator fun invoke(item: ChargingStation): Result<ProximityItem> =
        fetchPlaceInfo(placeRepository.chargingStation, item.id, item.distance, resources, proximityRepository, appNetworkManager)
}

/** A car park with its free spaces now. */
class GetParkingInfoUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {
    suspend operator fun invoke(item: Park): Result<ProximityItem> =
        fetchPlaceInfo(placeRepository.park, item.id, item.distance, resources, proximityRepository, appNetworkManager)
}

/** A stop of a line with its lines, fetched again (the detail refreshes it every 30 s). */
class GetClusteredLineStopPointInfoUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {
    suspend operator fun invoke(item: ClusteredLineStopPoint): Result<ProximityItem> =
        fetchPlaceInfo(placeRepository.clusteredLineStopPoint, item.id, item.distance, resources, proximityRepository, appNetworkManager)
}

/** The place of [itemId] as the last proximity search found it, for a marker of the map, at its distance from the user. */
class GetProximityDetailedItemUseCase(
    private val resources: Resources,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val locationClient: FusedLocationClient,
) {
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(itemId: String, onMapLatLng: LatLng): Result<ProximityItem> {
        val found = proximityRepository.getProximityPlaceItemFromCache(itemId) ?: return Result.Error(NoDataException())
        val network = appNetworkManager.network
        // the search's distance is from the map's centre; the user is where the list asks from
        val distance = SphericalUtil.computeDistanceBetween(locationClient.getLastPositionInBoundsOrNetworkPosition(), found.place.latLng).toInt()
        return Result.Success(found.place.toProximityItem(resources, network.brands, network.layouts.proximities, distance))
    }
}

/** The service zones of a brand as polygons to draw. */
class GetBrandServiceZonesUseCase(private val zonesRepository: ZonesRepository) {
    operator fun invoke(brandId: String): Flow<StoreResponse<BrandServicePolygons>> = flow {
        emit(StoreResponse.Loading(com.dropbox.android.external.store4.ResponseOrigin.Fetcher))
        when (val zones = zonesRepository.getBrandServiceZones(brandId)) {
            is Result.Success -> emit(StoreResponse.Data(GetBrandServiceZonesUseCaseInvokeClosure().invoke(zones.data), com.dropbox.android.external.store4.ResponseOrigin.Fetcher))
            is Result.Error -> emit(StoreResponse.Error.Exception(zones.exception, com.dropbox.android.external.store4.ResponseOrigin.Fetcher))
        }
    }
}
