/*
 * Converts a transport Direction into an outward or return LineStop, keeping display and shapes
 * and turning each stop point into a LineStop.Stop. Entries that are not Place.StopPoint are
 * logged through Timber.parser and dropped.
 */
package com.`is`.android.data.line.model

import com.calberio.log.Timber
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Direction

/**
 * This when is used as an expression, so it has to cover every DirectionType value.
 */
fun Direction.toLineStop(): LineStop = when (direction) {
    Direction.DirectionType.OUTWARD -> LineStop.Outward(
        display = display,
        shapes = shapes,
        stopPoints = stopPoints.mapNotNull {
            try {
                // A failed cast throws ClassCastException, which is caught below, so one bad entry
                // does not stop the rest of the list from being converted.
                val stopPoint = it as Place.StopPoint
                LineStop.Stop(
                    id = stopPoint.id,
                    name = stopPoint.name,
                    latLng = stopPoint.latLng
                )
            } catch (error: Exception) {
                Timber.parser(Place.StopPoint::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        }
    )
    Direction.DirectionType.RETURN  -> LineStop.Return(
        display = display,
        shapes = shapes,
        stopPoints = stopPoints.mapNotNull {
            try {
                val stopPoint = it as Place.StopPoint
                LineStop.Stop(
                    id = stopPoint.id,
                    name = stopPoint.name,
                    latLng = stopPoint.latLng
                )
            } catch (error: Exception) {
                Timber.parser(Place.StopPoint::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        }
    )
}
