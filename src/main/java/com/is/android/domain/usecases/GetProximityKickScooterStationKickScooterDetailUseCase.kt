/*
 * Builds the detail view for one dock of a kick-scooter station, found by station id and dock id.
 * The station is read first from the proximity cache; on a miss it is fetched from the place
 * repository and written back into that cache. The matching dock then supplies the battery, status
 * and optional lock-state rows, and its typed actions are sorted into primary, secondary and info
 * slots. When neither the station nor the dock can be found, the call throws NullPointerException.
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

class GetProximityKickScooterStationKickScooterDetailUseCase(
    private val repository: ProximityRepository?,
    private val placeRepository: PlaceRepository,
    private val networkManager: AppNetworkManager,
    private val resources: Resources
) {

    /**
     * Read from the network manager's current network on every access, so brand lookups see the
     * latest network.
     */
    private val brands: Map<String, AppNetwork.Operator>
        get() = networkManager.network.brands

    suspend operator fun invoke(proximityItemId: String, itemId: String): ItemDetailInfo {
        // When the repository is null, or the cached place is not a kick-scooter station, this
        // yields null and the fallback below runs.
        var item : Place.KickScooterStation? = repository?.getProximityPlaceItemFromCache(proximityItemId)?.place as? Place.KickScooterStation
        if(item==null) {
            // Any failure, including a cast to the wrong place type, becomes null instead of an
            // exception.
            item = runCatching{placeRepository.getKickScooterStation().get(proximityItemId) as Place.KickScooterStation}.getOrNull()
            // A station with no distance is cached with distance 0.
            item?.let{repository?.writeProximityPlaceItemIntoCache(Proximity.ProximityPlace(it.distance ?: 0, it))}
        }
        item?.let {
            // Takes the first dock with the requested id; a null dock list or no match leads to
            // the throw at the end.
            it.docks?.find { it.id == itemId }
        }?.let{ dock ->
            val detailInfo = mutableListOf<DetailInfoItem>()
            // A null battery value shows as "0%"; a value of 42 shows as "42%".
            detailInfo.add(
                DetailInfoItem(
                    StringResource(R.string.free_floating_vehicle_autonomy),
                    null,
                    StringResource((dock.batteryValue?.toString() ?: "0") + "%")
                )
            )
            detailInfo.add(
                DetailInfoItem(
                    StringResource(R.string.free_floating_vehicle_status),
                    null,
                    StringResource(
                        resources.getString(
                            when (dock.status) {
                                Place.KickScooterStation.Dock.Status.DOCK_AVAILABLE -> R.string.bike_station_item_dock_available
                                Place.KickScooterStation.Dock.Status.MAINTENANCE -> R.string.bike_station_item_bike_maintenance
                                Place.KickScooterStation.Dock.Status.VEHICLE_AVAILABLE -> R.string.transport_vehiclestation_bike_available
                                // These three statuses map to null, so the elvis below falls back
                                // to the generic error text.
                                Place.KickScooterStation.Dock.Status.DISCONNECTED,
                                Place.KickScooterStation.Dock.Status.IN_ERROR,
                                Place.KickScooterStation.Dock.Status.UNKNOWN -> null
                            } ?: R.string.error_generic
                        )
                    )
                )
            )

            // The lock-state row is added only when secured is known.
            dock.secured?.let {
                detailInfo.add(
                    DetailInfoItem(
                        StringResource(
                            R.string.transport_vehiclestation_bike_state
                        ), null, run {
                            if (it == true) {
                                StringResource(R.string.transport_vehiclestation_bike_locked)
                            } else {
                                StringResource(R.string.transport_vehiclestation_bike_unlocked)
                            }
                        }
                    )
                )
            }

            // The id falls back to the dock id when there is no vehicle id. The brand lookup
            // throws if the operator id is not in brands. Primary and info take the first PRIMARY
            // and TERTIARY actions, and secondaries take every SECONDARY one.
            item!!.let { kickScooterStation ->
                return ItemDetailInfo(
                    id = dock.vehicleId ?: dock.id,
                    name = dock.vehicleName ?: "",
                    description = StringResource(resources.getString(R.string.transport_bikestation_bike_title) + " ${dock.name}"),
                    brand = this.brands[kickScooterStation.operatorId]!!,
                    latLng = kickScooterStation.latLng,
                    infoList = detailInfo,
                    primaryAction = dock.typeActions.find { action -> action.type == Action.Type.PRIMARY },
                    secondaryActions = dock.typeActions.filter { action -> action.type == Action.Type.SECONDARY },
                    infoAction = dock.typeActions.find { action -> action.type == Action.Type.TERTIARY },
                )
            }
        }
        // Reached only when no station or no matching dock was found.
        throw NullPointerException()
    }
}
