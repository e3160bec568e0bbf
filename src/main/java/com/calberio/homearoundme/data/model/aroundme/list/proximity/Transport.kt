/*
 * Converts place models into proximity-list items: clustered line stop points, stop areas and stop
 * points. Each mapper takes the caller's distance, brand, action triple and categories, but keeps
 * the place's own distance when it has one. Each mapper finds the transport mode by enum name.
 * Line conversion runs per line inside try/catch, so a line that fails is logged through
 * Timber.parser and left out instead of dropping the whole item. Only the clustered mapper also
 * builds departure groups keyed by line and destination display.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.sharedextensions.unaccent

/**
 * The action triple fills the primary, secondary and tertiary slots in order; departures is set to
 * null here while upcoming departures are carried in departureGroups.
 */
fun Place.ClusteredLineStopPoint.toLineStopPoint(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<ProximityFilters.Category>,
): ClusteredLineStopPoint = ClusteredLineStopPoint(
    id = id,
    distance = this@toLineStopPoint.distance ?: distance,
    latLng = latLng,
    primaryAction = actions.first,
    secondaryActions = actions.second,
    tertiaryActions = actions.third,
    categories = categories,
    description = description,
    modes = Modes.valueOf(mode.toString()),
    departures = null,
    brand = brand,
    name = name,
    lines = lines
        .mapNotNull { lineStopPoint ->
            try {
                // A line stop point whose conversion throws is logged with its raw value and
                // returned as null, so mapNotNull keeps the cluster's other lines.
                ClusteredLineStopPoint.LineStopPointGroup(
                    Transport.Line(lineStopPoint.line),
                    lineStopPoint.stopPoint
                )
            } catch (e: Exception) {
                Timber.parser(
                    Place.ClusteredLineStopPoint.LineStopPoint::class.simpleName ?: "Unknown",
                    lineStopPoint,
                    Exception(e)
                )
                null
            }
        },
    departureGroups = upcomingDeparturesForLine
        .mapValues { it.value.first }
        .mapValues { departures ->
            departures.value.groupBy { it.destinationDisplay }
        }
        .map { departures ->
            departures.value.map { departureGroup ->
                LineDepartureGroup(
                    lineId = departures.key,
                    destinationDisplay = departureGroup.key,
                    destinationName = upcomingDeparturesForLine[departures.key]?.second?.firstOrNull {
                        // Departures are grouped per line id and then by destinationDisplay,
                        // giving one LineDepartureGroup per pair; the name comes from the first
                        // entry in the pair's second list whose display loosely matches, e.g.
                        // "Hôtel de Ville" matches "hotel", otherwise from the first departure's
                        // own direction.
                        departureGroup.key.compareDestination(
                            it.display
                        )
                    }?.direction?.name
                        ?: departureGroup.value.firstOrNull()?.direction,
                    departures = departureGroup.value,
                    stopPoint = lines.first { it.line.id == departures.key }.stopPoint,
                    crowdSourcingReport = upcomingDeparturesForLine[departures.key]?.second?.firstOrNull {
                        // Unlike the name lookup, the crowd-sourcing report needs an exact display
                        // match; stopPoint reads the receiver's unparsed lines, and first throws
                        // when no line carries this line id.
                        it.display == departureGroup.key
                    }?.crowdSourcingReport
                )
            }
        }.flatten()
)


// Matches when either side contains the other, ignoring accents, whitespace and case.
private fun String.compareDestination(destination: String): Boolean {
    // Whitespace is stripped from both sides before the two-way containment test, so "Gare Nord"
    // and "garenord" match.
    return this.unaccent().filterNot { it.isWhitespace() }.contains(
        other = destination.unaccent().filterNot { it.isWhitespace() },
        ignoreCase = true
    ) || destination.unaccent().filterNot { it.isWhitespace() }.contains(
        other = this.unaccent().filterNot { it.isWhitespace() },
        ignoreCase = true
    )
}

/**
 * Same mapping as the clustered case but with no departures; Modes.valueOf throws if the mode's
 * text names no enum constant, and that call sits outside any try.
 */
fun Place.StopArea.toLineStopArea(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<ProximityFilters.Category>,
): StopArea {
    return StopArea(
        id = id,
        distance = this@toLineStopArea.distance ?: distance,
        latLng = latLng,
        primaryAction = actions.first,
        secondaryActions = actions.second,
        tertiaryActions = actions.third,
        categories = categories,
        description = description,
        brand = brand,
        name = name,
        city = city,
        modes = Modes.valueOf(mode.toString()),
        modeImageName = modeImageName,
        lines = lines.mapNotNull { line ->
            try {
                // A line that fails to convert is logged under the Line class name and dropped by
                // mapNotNull.
                Transport.Line(line, null)
            } catch (e: Exception) {
                Timber.parser(Line::class.simpleName ?: "Unknown", line, Exception(e))
                null
            }
        }
    )
}

/**
 * Mirrors the stop-area mapper, except that it reads the modes property instead of mode and
 * returns a StopPoint.
 */
fun Place.StopPoint.toLineStopPoint(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<ProximityFilters.Category>,
): StopPoint {
    return StopPoint(
        id = id,
        distance = this@toLineStopPoint.distance ?: distance,
        latLng = latLng,
        primaryAction = actions.first,
        secondaryActions = actions.second,
        tertiaryActions = actions.third,
        categories = categories,
        description = description,
        brand = brand,
        name = name,
        city = city,
        modes = Modes.valueOf(modes.toString()),
        modeImageName = modeImageName,
        lines = lines.mapNotNull { line ->
            try {
                // As in the stop-area mapper, one bad line is logged and skipped rather than
                // failing the whole stop point.
                Transport.Line(line, null)
            } catch (e: Exception) {
                Timber.parser(Line::class.simpleName ?: "Unknown", line, Exception(e))
                null
            }
        }
    )
}
