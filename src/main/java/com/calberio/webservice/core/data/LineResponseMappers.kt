/*
 * Converts web-service responses for lines, clustered stop points and disruptions into the
 * transport and place model types. Required fields are asserted with !!, so a missing one throws.
 * List mappers convert each element inside try/catch, log a failure through Timber.parser and drop
 * that element with mapNotNull, so one bad entry never fails the whole list. Calls nest from
 * LinesResponse.toLine through DisruptionResponse.toDisruption and LineResponse.toLine down to the
 * recap, link and group mappers. The clustered stop point mapper throws when its first entry is
 * incomplete.
 */
package com.calberio.webservice.core.data

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.DisruptionLinkId
import com.calberio.model.core.data.transport.DisruptionRecap
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.LineDisruptionInfo
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.sharedextensions.stripAccents

/**
 * Returns null when id is null; otherwise the stripped id is lowercased and every colon becomes an
 * underscore, so "Bus:Night" ends as "bus_night" when stripAccents leaves it unchanged.
 */
fun CommercialModeResponse.toCommercialModeIconName(): String? {
    return id?.stripAccents()?.lowercase()?.replace(":", "_")
}

fun ClusteredLineStopPointResponse.toLineStopPoint(): Place.ClusteredLineStopPoint {
    // first() throws on an empty lineStopPoints list. The first entry's stop point supplies the
    // cluster's id, name and fallback actions, and the first entry's line supplies the cluster's
    // mode; a null result from Modes.fromEnumNullable throws.
    val currentStopPoint =
        lineStopPoints.first().stopPoint!!
    val placeTypeActions =
        actions.ifEmpty {
            currentStopPoint.actions
        }
    // The !! on lat and lon lets the Poi reuse them unasserted, and the Poi id prefers gisTypeId
    // over the stop point id.
    return Place.ClusteredLineStopPoint(
        id = currentStopPoint.id!!,
        gisTypeId = currentStopPoint.gisTypeId,
        latLng = LatLng(latitude = lat!!, longitude = lon!!),
        distance = distance,
        placeTypeActions = placeTypeActions.toPlaceTypeAction(
            currentStopPoint.id,
            null,
            brandId = currentStopPoint.operatorId,
            poi = Poi(
                name = currentStopPoint.name!!,
                latLng = LatLng(latitude = lat, longitude = lon),
                id = currentStopPoint.gisTypeId ?: currentStopPoint.id
            )
        ),
        name = currentStopPoint.name!!,
        operatorId = operatorId,
        mode = Modes.fromEnumNullable(lineStopPoints.first().line!!.mode!!)!!,
        lineStopPoints = lineStopPoints.mapNotNull { lineStopPoint ->
            try {
                // Entries are converted independently, so the resulting lineStopPoints can be
                // shorter than the response list.
                Place.ClusteredLineStopPoint.LineStopPoint(
                    line = lineStopPoint.line!!.toLine(),
                    stopPoint = lineStopPoint.stopPoint!!.toStopPoint()
                )
            } catch (e: Exception) {
                // The caught exception becomes the cause of a new Exception, so the original stack
                // trace stays attached to what is logged.
                Timber.parser(LineStopPointResponse::class.simpleName ?: "Unknown", lineStopPoint, Exception(e))
                null
            }
        },
        stopPoint = currentStopPoint.toStopPoint()
    )
}

/**
 * Lines and disruptions are filtered separately, so a failing line never removes a disruption, and
 * a failing disruption never removes a line.
 */
fun LinesResponse.toLine(): LineDisruptionInfo {
    return LineDisruptionInfo(
        lines = lines.mapNotNull {
            try {
                it.toLine()
            } catch (error: Exception) {
                Timber.parser(LineResponse::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        },
        disruptions = disruptions.mapNotNull {
            try {
                it.toDisruption()
            } catch (error: Exception) {
                Timber.parser(DisruptionResponse::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        }
    )
}

/**
 * id, operatorId, title and the three dates are required, while category and criticity may stay
 * null. A single message takes priority over the messages list, and having neither gives an empty
 * list.
 */
fun DisruptionResponse.toDisruption(): Disruption {
    return Disruption(
        category = category,
        criticity = criticity,
        id = id!!,
        operatorId = operatorId!!,
        title = title!!,
        issueDate = issueDate!!,
        updateDate = updateDate!!,
        startValidity = startValidity!!,
        lines = lines
            .mapNotNull {
                try {
                    // Lines without their own disruption info take this disruption's category and criticity
                    if (it.disruptions == null) {
                        // copy leaves the response untouched and gives only this line its own
                        // recap.
                        it.copy(disruptions = DisruptionListInfoResponse(category, criticity)).toLine()
                    } else {
                        it.toLine()
                    }
                } catch (error: Exception) {
                    Timber.parser(LineResponse::class.simpleName ?: "Unknown", it, Exception(error))
                    null
                }
            },
        url = url,
        messages = message?.let { listOf(it) } ?: (messages ?: emptyList()).map { message ->
            message.text
        }
    )
}

/**
 * id, operatorId, sName and the mode are required. A missing color becomes "#000000", a missing
 * hasTwitter becomes false, and recap stays null without disruptions.
 */
fun LineResponse.toLine(): Line {
    return Line(
        id = id!!,
        operatorId = operatorId!!,
        mode = Modes.fromEnumNullable(mode)!!,
        commercialModeIconName = commercialMode?.toCommercialModeIconName(),
        codes = codes.mapNotNull {
            try {
                // A code missing either its type or its value throws here and is dropped by the
                // catch below.
                Code(it.type!!, it.value!!)
            } catch (error: Exception) {
                Timber.parser(CodeResponse::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        },
        color = color ?: "#000000",
        favoriteModes = favoriteModes,
        lName = lName,
        scheduleSearchModes = scheduleSearchModes,
        sName = sName!!,
        textColor = textColor,
        recap = disruptions?.toDisruption(),
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        hasTwitter = hasTwitter ?: false
    )
}

/**
 * currents, futures and groupedFutures are filtered independently, so a bad link removes only
 * itself.
 */
fun DisruptionListInfoResponse.toDisruption(): DisruptionRecap {
    return DisruptionRecap(
        category = category,
        criticity = criticity,
        currents = currents.mapNotNull {
            try {
                it.toLinkId()
            } catch (error: Exception) {
                Timber.parser(DisruptionLink::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        },
        futures = futures.mapNotNull {
            try {
                it.toLinkId()
            } catch (error: Exception) {
                Timber.parser(DisruptionLink::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        },
        groupedFutures = groupedFutures.mapNotNull {
            try {
                it.toDisruptionGroup()
            } catch (error: Exception) {
                Timber.parser(DisruptionGroup::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        }
    )
}

/**
 * A null id throws, which every caller in this file catches and logs.
 */
fun DisruptionLink.toLinkId(): DisruptionLinkId {
    return DisruptionLinkId(id!!)
}

/**
 * The model type shares its simple name with the response DisruptionGroup, so it is written fully
 * qualified. A null label throws, while bad links are only dropped.
 */
fun DisruptionGroup.toDisruptionGroup(): com.calberio.model.core.data.transport.DisruptionGroup {
    return com.calberio.model.core.data.transport.DisruptionGroup(
        label = label!!,
        disruptionLinks = disruptionLinks
            .mapNotNull {
                try {
                    it.toLinkId()
                } catch (error: Exception) {
                    Timber.parser(DisruptionLink::class.simpleName ?: "Unknown", it, Exception(error))
                    null
                }
            }
    )
}
