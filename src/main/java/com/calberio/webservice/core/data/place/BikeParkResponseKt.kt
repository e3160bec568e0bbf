/*
 * Converts a bike-park web response into the Place.BikePark domain model, attaching actions built
 * with bike-park tagging and a point of interest at the same coordinates.
 */
package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.toPlaceTypeAction

/**
 * If id, lat, lon or name is null, this throws NullPointerException. A missing capacity becomes
 * -1. The point of interest takes its id from gisTypeId, or from the response id when gisTypeId is
 * null.
 */
fun BikeParkResponse.toBikePark(): Place.BikePark = id!!.let { id ->
    Place.BikePark(
        id = id,
        gisId = gisTypeId,
        position = LatLng(lat!!, lon!!),
        distance = distance,
        name = name!!,
        city = city,
        capacity = capacity ?: -1,
        description = description,
        actions = actions.toPlaceTypeAction(
            parentId = this.id,
            taggingInfo = TaggingInfo(
                mode = Modes.BIKEPARK.mode,
                isIdfmSubscription = false
            ),
            poi = Poi(
                name = name,
                latLng = LatLng(lat, lon),
                id = gisTypeId ?: this.id
            ),
            brandId = operatorId,
            stopArea = null,
            linkParameters = null
        )
    )
}
