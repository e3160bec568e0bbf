/*
 * Turns a deserialized stop area response into the domain Place.StopArea. The same id, name and
 * coordinates feed the stop area, its Poi and its StopAreaAction, and these are passed together
 * into the action conversion. Only the first mode and the first commercial mode are used, so empty
 * lists give a null mode and icon. Lines are converted one by one.
 */
@file:JvmName("StopAreaResponseKt")

package com.calberio.webservice.core.data

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.toPlaceTypeAction

/**
 * Throws NullPointerException when id, name, lat or lon is null, and no partial result is
 * returned. A line that fails to convert does not stop the conversion.
 */
fun StopAreaResponse.toStopArea(): Place.StopArea {
    return Place.StopArea(
        id = this@toStopArea.id!!,
        gisTypeId = this@toStopArea.gisTypeId,
        coordinates = LatLng(
            latitude = this@toStopArea.lat!!,
            longitude = this@toStopArea.lon!!
        ),
        distance = this@toStopArea.distance,
        title = this@toStopArea.name!!,
        actions = this@toStopArea.actions.toPlaceTypeAction(
            this@toStopArea.id,
            null,
            brandId = this@toStopArea.operatorId,
            poi = Poi(
                name = this@toStopArea.name,
                latLng = LatLng(
                    latitude = this@toStopArea.lat!!,
                    longitude = this@toStopArea.lon!!
                ),
                id = this@toStopArea.gisTypeId ?: this@toStopArea.id
            ),
            stopArea = Place.StopArea.StopAreaAction(
                id = this@toStopArea.id,
                coordinates = LatLng(
                    latitude = this@toStopArea.lat!!,
                    longitude = this@toStopArea.lon!!
                ),
                title = this@toStopArea.name
            )
        ),
        description = this@toStopArea.description,
        operatorId = this@toStopArea.operatorId,
        mode = this@toStopArea.modes.firstOrNull()
            ?.let { Modes.fromEnumNullable(it) },
        iconCommercial = this@toStopArea.commercialModes
            .firstOrNull()
            ?.toCommercialModeIconName(),
        city = this@toStopArea.city,
        lines = this@toStopArea.lines.mapNotNull { line ->
            try {
                // Converting each line on its own means one bad entry does not discard the whole
                // stop area.
                line.toLine()
            } catch (e: Exception) {
                // Logs the parser name, or "Unknown" if simpleName is null, with the failing item
                // and the cause wrapped in a new Exception.
                Timber.parser(
                    parserName = LineResponse::class.simpleName ?: "Unknown",
                    item = line,
                    throwable = Exception(e)
                )
                // Returning null makes mapNotNull drop this line. For example, three lines where
                // one throws produce a stop area with two lines.
                null
            }
        }
    )
}
