/*
 * Turns a deserialized direction response into the model Direction. Required fields are forced
 * non-null, and stop points are converted one by one so that a single bad entry drops only itself.
 */
package com.calberio.webservice.core.data

import com.calberio.log.Timber
import com.calberio.model.core.data.transport.CrowdSourcingReport
import com.calberio.model.core.data.transport.Direction

/**
 * A null display or direction throws NullPointerException, and a direction string that differs in
 * spelling or case from every DirectionType constant makes valueOf throw IllegalArgumentException;
 * these are not caught here.
 */
fun DirectionResponse.toDirection(): Direction = Direction(
    display = display!!,
    direction = Direction.DirectionType.valueOf(direction!!),
    shapes = shapes,
    stopPoints = stopPoints.mapNotNull {
        // Stop points that fail to parse are logged and skipped
        try {
            it.toStopPoint()
        } catch (exception: Exception) {
            // The simpleName fallback only matters if the class has no simple name.
            Timber.parser(StopPointResponse::class.simpleName ?: "Unknown", it, Exception(exception))
            // Returning null here lets mapNotNull leave this stop point out of the list.
            null
        }
    },
    crowdSourcingReport = crowdsourcingReport?.let { CrowdSourcingReport(it.congestionRating) },
)
