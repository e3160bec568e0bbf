/*
 * Pins the JVM class name of this file's top-level function to KickScooterStationResponseKt. The
 * conversion reads the station's id, name, lat and lon with !!, so a station missing any of them
 * throws out of the function, unlike a bad dock. The station's actions and each dock's actions all
 * go through toPlaceTypeAction with one Poi built once for the station.
 */
@file:JvmName("KickScooterStationResponseKt")

package com.calberio.webservice.core.data.place

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * A kick scooter station of the server as a place: unknown counts are -1, a dock of an unknown status is UNKNOWN,
 * and a dock that fails to convert is logged and skipped.
 */
internal fun KickScooterStationResponse.toKickScooterStation(): Place.KickScooterStation {
    // A missing id throws NullPointerException here; to drop only this station, the caller must
    // catch it, as mapNotNullParser would.
    val stationId = id!!
    val stationName = name!!
    val latLng = LatLng(lat!!, lon!!)
    // The Poi id prefers gisTypeId: with gisTypeId null and id "42", the Poi id is "42".
    val poi = Poi(name = stationName, latLng = latLng, id = gisTypeId ?: stationId)
    return Place.KickScooterStation(
        id = stationId,
        gisTypeId = gisTypeId,
        latLng = latLng,
        distance = distance,
        name = stationName,
        operatorId = operatorId,
        actions = actions.toPlaceTypeAction(
            parentId = stationId,
            brandId = operatorId,
            poi = poi,
            taggingInfo = TaggingInfo(Modes.KICKSCOOTER.mode, false)
        ),
        description = description,
        availableVehicles = availableVehicles ?: -1,
        capacity = capacity ?: -1,
        docks = docks.mapNotNull { dock ->
            try {
                // A dock without dockId or dockName throws at !!, and the catch below drops only
                // that dock. A null or unmatched status becomes UNKNOWN inside runCatching and
                // never reaches the catch. Dock actions take the vehicle's id, not the dock's, and
                // get no taggingInfo.
                Place.KickScooterStation.Dock(
                    id = dock.dockId!!,
                    name = dock.dockName!!,
                    vehicleId = dock.vehicleId.setNullIfBlank(),
                    vehicleName = dock.vehicleName.setNullIfBlank(),
                    batteryValue = dock.battery?.percentage,
                    secured = dock.secured,
                    status = runCatching { Place.KickScooterStation.Dock.Status.valueOf(dock.status!!) }
                        .getOrDefault(Place.KickScooterStation.Dock.Status.UNKNOWN),
                    typeActions = dock.actions.toPlaceTypeAction(
                        parentId = stationId,
                        id = dock.vehicleId,
                        brandId = operatorId,
                        poi = poi
                    )
                )
            } catch (e: Exception) {
                // Logs under the DockResponse class name, with the raw dock and the error wrapped
                // in a new Exception.
                Timber.parser(KickScooterStationResponse.DockResponse::class.simpleName ?: "Unknown", dock, Exception(e))
                // Returning null makes mapNotNull leave this dock out, while the station keeps its
                // other docks.
                null
            }
        }
    )
}
