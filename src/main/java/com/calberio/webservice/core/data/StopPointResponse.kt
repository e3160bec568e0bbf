/*
 * Maps a stop point response to the Place.StopPoint model. Codes, lines, actions and the stop area
 * go through their own converters, and the other fields are copied across or reduced to one value.
 */
package com.calberio.webservice.core.data

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.toPlaceTypeAction

/**
 * The !! on id, name, lat, lon and on each code's type and value throws NullPointerException when
 * that field is missing. Actions come from the stop point's own list, or from its stop area's list
 * when its own is empty, or else an empty list. Modes and commercial mode keep only the first
 * entry and are null when the list is empty.
 */
internal fun StopPointResponse.toStopPoint() = Place.StopPoint(
    id = id!!,
    gisTypeId = gisTypeId,
    codes = codes.mapNotNullParser<CodeResponse, Code> { Code(it.type!!, it.value!!) },
    location = LatLng(lat!!, lon!!),
    distance = distance,
    name = name!!,
    actions = (actions.takeIf { it.isNotEmpty() } ?: stopArea?.actions
        ?: emptyList()).toPlaceTypeAction(
        id,
        null,
        brandId = operatorId,
        poi = type?.run {
            // Built with the type when type is non-null and without it otherwise; its id prefers
            // gisTypeId over id.
            Poi(
                name = name,
                type = this,
                latLng = LatLng(lat, lon),
                id = gisTypeId ?: id,
            )
        } ?: Poi(
            name = name,
            latLng = LatLng(lat, lon),
            id = gisTypeId ?: id,
        )
    ),
    description = description,
    operatorId = operatorId,
    modes = modes.firstOrNull()?.let { Modes.fromEnumNullable(it) },
    commercialMode = commercialModes.firstOrNull()?.toCommercialModeIconName(),
    city = city,
    address = address,
    stopArea = stopArea?.toStopArea(),
    audioInformation = audioInformation,
    visualInformation = visualInformation,
    hasElevator = haselevator,
    wheelchairBoarding = wheelchairBoarding,
    extId = extid,
    type = type,
    lines = lines.mapNotNullParser<LineResponse, Line> { it.toLine() },
)
