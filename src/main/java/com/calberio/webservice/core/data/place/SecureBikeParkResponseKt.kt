/*
 * Converts a bike park response into the domain Place.SecureBikePark. Its actions are built with a
 * point of interest and tagged with the secure bike park mode. JvmName fixes the generated class
 * name seen from Java.
 */
@file:JvmName("SecureBikeParkResponseKt")

package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.toPlaceTypeAction

/**
 * Throws NullPointerException when id, name, lat or lon is null. A missing stand count becomes -1,
 * so a null coveredBikeStands gives -1 while 0 stays 0. The poi id takes gisTypeId and falls back
 * to id.
 */
internal fun SecureBikeParkResponse.toSecureBikePark(): Place.SecureBikePark {
    return Place.SecureBikePark(
        id = id!!,
        gisTypeId = gisTypeId,
        latLng = LatLng(lat!!, lon!!),
        distance = distance,
        name = name!!,
        operatorId = operatorId,
        actions = actions.toPlaceTypeAction(
            parentId = id,
            null,
            brandId = operatorId,
            poi = Poi(name = name, latLng = LatLng(lat!!, lon!!), id = gisTypeId ?: id),
            taggingInfo = TaggingInfo(tag = Modes.SECUREBIKEPARK.mode, false)
        ),
        description = description,
        city = city,
        coveredBikeStands = coveredBikeStands ?: -1,
        secureBikeStands = secureBikeStands ?: -1,
        availableStands = availableStands ?: -1,
        address = address
    )
}
