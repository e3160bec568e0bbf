/*
 * Converts a bike-sharing station response into a Place.BikeSharingStation, building place-type
 * actions for the station and for each of its docks. The station's id, name, lat and lon are
 * unwrapped with !!, so if any is missing the conversion throws a NullPointerException. A missing
 * status becomes "OFFLINE".
 */
package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * The station Poi takes gisTypeId when it is present and falls back to the station id.
 */
internal fun BikeSharingStationResponse.toBikeSharingStation() = Place.BikeSharingStation(
    id = id!!,
    gisTypeId = gisTypeId,
    location = LatLng(lat!!, lon!!),
    distance = distance,
    name = name!!,
    operatorId = operatorId,
    actions = actions.toPlaceTypeAction(
        parentId = id,
        brandId = operatorId,
        poi = Poi(
            id = gisTypeId ?: id,
            name = name!!,
            latLng = LatLng(lat!!, lon!!)
        ),
        taggingInfo = TaggingInfo(Modes.BIKESHARINGSTATION.mode, false)
    ),
    description = description,
    // Unknown counts are reported as -1
    availableBikes = bikes ?: -1,
    standCount = stands ?: -1,
    capacity = capacity ?: -1,
    eBikeAvailable = eBikes ?: -1,
    mechanicalBikeAvailable = mechanicalBikes ?: -1,
    status = status ?: "OFFLINE",
    fare = fare,
    docks = docks.map {
        // Each dock needs dockId, dockName and status. The status must exactly match a Dock.Status
        // constant name, or valueOf throws IllegalArgumentException. Dock actions reuse the
        // station's location and name, with the dock's bikeId as the action id.
        Place.BikeSharingStation.Dock(
            id = it.dockId!!,
            dockName = it.dockName!!,
            bikeId = it.bikeId.setNullIfBlank(),
            bikeName = it.bikeName.setNullIfBlank(),
            charging = it.charging,
            secured = it.secured,
            battery = it.battery?.percentage,
            status = Place.BikeSharingStation.Dock.Status.valueOf(it.status!!),
            placeTypeActions = it.actions.toPlaceTypeAction(
                parentId = id,
                brandId = operatorId,
                id = it.bikeId,
                poi = Poi(
                    latLng = LatLng(lat!!, lon!!),
                    name = this.name!!,
                )
            )
        )
    }
)
