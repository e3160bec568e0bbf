/*
 * Builds the detail view data for one dock of a bike-sharing station. The invoke method first
 * looks for the station in the proximity cache. If it is not there, it asks the place repository's
 * bike-sharing store and writes any fetched station back into the cache. It then finds the dock by
 * id and maps its bike, battery, status, lock state and typed actions into an ItemDetailInfo,
 * adding the station's operator brand and location. A missing station or dock ends in a
 * NullPointerException.
 */
package com.`is`.android.domain.usecases

import android.content.res.Resources
import com.dropbox.android.external.store4.get
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.model.core.data.type.StringResource
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.`is`.android.R

/**
 * Use case for transforming a [Place.BikeSharingStation.Dock] object into a [ItemDetailInfo] object.
 */

class GetProximityBikeStationBikeDetailUseCase(
    private val repository: ProximityRepository?,
    private val placeRepository: PlaceRepository,
    private val networkManager: AppNetworkManager,
    private val resources: Resources
) {

    /**
     * This is read on every access, so it reflects the network that networkManager holds at that
     * moment; it is looked up below by the station's operatorId.
     */
    private val brands: Map<String, AppNetwork.Operator>
        get() = networkManager.network.brands

    @Suppress("kotlin:S6531")
    suspend operator fun invoke(proximityItemId: String, itemId: String): ItemDetailInfo {

        // The cache is used only when the cached place is a BikeSharingStation; any other place
        // type, or a null repository, gives null and falls through to the API.
        fun getFromCache() = (repository?.getProximityPlaceItemFromCache(proximityItemId)?.place as? Place.BikeSharingStation)

        // Any exception from the store lookup is swallowed by runCatching and becomes null; on
        // success the station is cached, with a distance of 0 when it has none.
        suspend fun getFromApi() = runCatching {
            placeRepository.getBikeSharingStation().get(proximityItemId)
        }.getOrNull()?.also {
            repository?.writeProximityPlaceItemIntoCache(
                Proximity.ProximityPlace(
                    distance = it.distance ?: 0,
                    place = it
                )
            )
        }

        val place = getFromCache() ?: getFromApi()
        // The dock is matched on its own id, not on its bike id.
        val dock = place?.docks?.find { it.id == itemId }

        return if (place == null || dock == null) {
            throw NullPointerException()
        } else {
            // A missing bike id or name becomes an empty string, and a null batteryValue becomes
            // "0" before the % sign is added, so it shows as 0%. The brand uses !!, so an
            // operatorId that is absent from brands throws.
            ItemDetailInfo(
                id = dock.bikeId ?: "",
                name = dock.bikeName ?: "",
                description =
                StringResource(
                    "${
                    resources.getString(
                        R.string.transport_bikestation_bike_title
                    )
                    } ${dock.name}"
                ),
                brand = brands[place.operatorId]!!,
                latLng = place.latLng,
                infoList = mutableListOf(
                    DetailInfoItem(
                        StringResource(R.string.free_floating_vehicle_autonomy),
                        description = StringResource((dock.batteryValue?.toString() ?: "0") + "%")
                    ),
                    DetailInfoItem(
                        StringResource(R.string.free_floating_vehicle_status),
                        description = StringResource(
                            resources.getString(
                                when (dock.status) {
                                    // Any status outside these three values shows the generic
                                    // error string.
                                    Place.BikeSharingStation.Dock.Status.DOCK_AVAILABLE -> R.string.bike_station_item_dock_available
                                    Place.BikeSharingStation.Dock.Status.MAINTENANCE -> R.string.bike_station_item_bike_maintenance
                                    Place.BikeSharingStation.Dock.Status.BIKE_AVAILABLE -> R.string.transport_vehiclestation_bike_available
                                    else -> R.string.error_generic
                                }
                            )
                        )
                    ),
                    DetailInfoItem(
                        StringResource(R.string.transport_vehiclestation_bike_state),
                        description = StringResource(
                            if (dock.secured == true)
                                R.string.transport_vehiclestation_bike_locked
                            else R.string.transport_vehiclestation_bike_unlocked
                        )
                    )
                ),
                primaryAction = dock.typeActions.firstOrNull { it.type == Action.Type.PRIMARY },
                secondaryActions = dock.typeActions.filter { it.type == Action.Type.SECONDARY },
                infoAction = dock.typeActions.firstOrNull { it.type == Action.Type.TERTIARY }
            )
        }
    }
}
