/*
 * Translates a model journey request into the web service request. Nested parts each map through
 * their own converter, and times are formatted with the ISO 8601 offset pattern. The via list,
 * excluded lines and excluded stops are mapped item by item, and an item that throws is logged and
 * skipped. Several empty lists are sent as null rather than as empty lists.
 */
package com.calberio.webservice.route.data

import com.calberio.log.Timber
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.journey.JourneyRequest.Bike
import com.calberio.model.core.data.journey.JourneyRequest.Car
import com.calberio.model.core.data.journey.JourneyRequest.ParkParameters
import com.calberio.model.core.data.journey.JourneyRequest.Walk
import com.calberio.webservice.core.date.DATE_FORMAT_ISO_8601_TIME_ZONE
import com.`is`.android.sharedextensions.toStringWS
import java.util.Date

internal fun JourneyRequest.toJourneyRequest(): com.calberio.webservice.route.data.JourneyRequest {
    // Only one time field is filled. Now stamps the current time at conversion and sends it as
    // date, as does DepartureAt with its own date. ArrivalBy goes to arrivalBy instead. Any other
    // type leaves both null. ecologyWeight is always sent as null.
    return com.calberio.webservice.route.data.JourneyRequest(
        accessible = accessible,
        bike = bike?.toBike(),
        criterion = criterion,
        ecologyWeight = null,
        from = from?.toFrom(),
        date = when (val dateTimeType = dateTime) {
            is JourneyRequest.RouteDateType.Now -> Date().toStringWS(DATE_FORMAT_ISO_8601_TIME_ZONE)
            is JourneyRequest.RouteDateType.DepartureAt -> dateTimeType.date.toStringWS(DATE_FORMAT_ISO_8601_TIME_ZONE)
            else -> null
        },
        arrivalBy = when (val dateTimeType = dateTime) {
            is JourneyRequest.RouteDateType.ArrivalBy -> dateTimeType.date.toStringWS(DATE_FORMAT_ISO_8601_TIME_ZONE)
            else -> null
        },
        excludedModes = excludedModes.ifEmpty { null },
        excludedOperators = excludedOperators.ifEmpty { null },
        to = to?.toTo(),
        via = if (viaList.isEmpty()) {
            // An empty via list is sent as null, whereas evictLines and evictStops below are sent
            // as lists even when empty.
            null
        } else {
            // Items that fail to map are logged and skipped
            viaList.mapNotNull {
                // With three vias of which one throws, two are sent. If every via fails, via
                // becomes an empty list, not null.
                try {
                    it.toVia()
                } catch (e: Exception) {
                    Timber.parser(JourneyRequest.Via::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            }
        },
        walk = walk?.toWalk(),
        car = car?.toCar(),
        parkParameters = park?.toParkParameters(),
        useScholarLines = useScholarLines,
        evictLines = evictLines.mapNotNull {
            // A failing excluded line is logged and left out; the rest still go.
            try {
                it.toEvictLine()
            } catch (e: Exception) {
                Timber.parser(JourneyRequest.EvictLine::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        evictStops = evictStops.mapNotNull {
            // Same handling as excluded lines, applied to excluded stops.
            try {
                it.toEvictStop()
            } catch (e: Exception) {
                Timber.parser(JourneyRequest.EvictStop::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        avoidPublicTransportDisruption = avoidDisruption,
        summaryIds = summaryCodes.ifEmpty { null },
        estimatedResults = estimatedResults,
    )
}

internal fun Bike.toBike(): com.calberio.webservice.route.data.JourneyRequest.Bike {
    return com.calberio.webservice.route.data.JourneyRequest.Bike(speed = speed)
}

internal fun Car.toCar(): com.calberio.webservice.route.data.JourneyRequest.Car {
    return com.calberio.webservice.route.data.JourneyRequest.Car(avoidTolls = avoidTolls)
}

/**
 * The allowed flag is always sent. Park is null when there is no parkPoiId.
 */
internal fun ParkParameters.toParkParameters(): com.calberio.webservice.route.data.JourneyRequest.ParkParameters {
    return com.calberio.webservice.route.data.JourneyRequest.ParkParameters(
        allowed = leaveCarAtPark,
        park = parkPoiId?.let { com.calberio.webservice.route.data.JourneyRequest.ParkParameters.Park(poiId = it) },
    )
}

internal fun Walk.toWalk(): com.calberio.webservice.route.data.JourneyRequest.Walk {
    return com.calberio.webservice.route.data.JourneyRequest.Walk(speed = speed, maxDistance = maxDistance)
}

/**
 * Both the place id and its coordinates are sent for the origin.
 */
internal fun JourneyRequest.From.toFrom(): com.calberio.webservice.route.data.JourneyRequest.From {
    return com.calberio.webservice.route.data.JourneyRequest.From(
        placeId = poi.id,
        lat = poi.latLng.latitude,
        lon = poi.latLng.longitude,
    )
}

internal fun JourneyRequest.To.toTo(): com.calberio.webservice.route.data.JourneyRequest.To {
    return com.calberio.webservice.route.data.JourneyRequest.To(
        placeId = poi.id,
        lat = poi.latLng.latitude,
        lon = poi.latLng.longitude,
    )
}

/**
 * Like origin and destination, and it also carries the stay duration.
 */
internal fun JourneyRequest.Via.toVia(): com.calberio.webservice.route.data.JourneyRequest.Via {
    return com.calberio.webservice.route.data.JourneyRequest.Via(
        placeId = poi.id,
        lat = poi.latLng.latitude,
        lon = poi.latLng.longitude,
        stayDuration = duration,
    )
}

internal fun JourneyRequest.EvictLine.toEvictLine(): com.calberio.webservice.route.data.JourneyRequest.EvictLine {
    return com.calberio.webservice.route.data.JourneyRequest.EvictLine(
        lineId = id,
        name = name,
        mode = mode,
    )
}

/**
 * Only the id is sent, as the stop area id.
 */
internal fun JourneyRequest.EvictStop.toEvictStop(): com.calberio.webservice.route.data.JourneyRequest.EvictStop {
    return com.calberio.webservice.route.data.JourneyRequest.EvictStop(stopAreaId = id)
}
