/*
 * Builds the scooter list for one kick scooter station by loading the station from the place
 * repository and turning each of its docks into an item. A dock with status VEHICLE_AVAILABLE
 * becomes an Available entry carrying its battery value, and any other status becomes Unavailable
 * with a fixed reason string. Docks that fail to convert are logged and left out, so the list may
 * be shorter than the station's docks.
 */
package com.`is`.android.domain.usecases

import com.dropbox.android.external.store4.get
import com.calberio.log.Timber
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.kickscooterstationdetail.KickScooterStationItem
import com.calberio.repository.place.data.PlaceRepository
import com.`is`.android.R

class GetProximityScooterStationScootersUseCase(
    private val repository: PlaceRepository
) {

    suspend operator fun invoke(itemId: String, operatorId: String?): List<KickScooterStationItem> {
        // Any failure here, including a result that is not a KickScooterStation and so fails the
        // cast, gives null, and the method then returns an empty list.
        val kickScooterStation = kotlin.runCatching { repository.getKickScooterStation().get(itemId) as Place.KickScooterStation }.getOrNull()

        val result = mutableListOf<KickScooterStationItem>()
        // A null station or null dock list also leaves the result empty.
        kickScooterStation?.docks?.let { docks ->
            kickScooterStation.let {
                docks.forEach {
                    // Each dock gets its own try, so one bad dock does not drop the others.
                    try {
                        when (it.status) {
                            // Available needs both vehicleName and batteryValue, and Unavailable
                            // needs vehicleName; if a required value is null, `!!` throws and the
                            // catch below skips that dock.
                            Place.KickScooterStation.Dock.Status.VEHICLE_AVAILABLE ->
                                result.add(
                                    KickScooterStationItem.Available(
                                        id = it.id,
                                        stationId = kickScooterStation.id,
                                        name = it.name,
                                        description = it.vehicleName!!,
                                        batteryValue = it.batteryValue!!,
                                        null,
                                        operatorId = operatorId
                                    )
                                )
                            else ->
                                result.add(
                                    KickScooterStationItem.Unavailable(
                                        id = it.id,
                                        stationId = kickScooterStation.id,
                                        name = it.name,
                                        description = it.vehicleName!!,
                                        reasonRes = R.string.unavailable,
                                        operatorId = operatorId
                                    )
                                )
                        }
                    }catch(e: Exception){
                        // The skipped dock is passed to the logger with the dock class's simple
                        // name as a label.
                        Timber.parser(Place.KickScooterStation.Dock::class.simpleName ?: "Unknown", it, Exception(e))
                    }
                }
            }
        }
        // Output order follows the station's dock order.
        return result
    }
}
