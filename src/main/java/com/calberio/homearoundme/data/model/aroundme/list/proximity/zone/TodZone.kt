/*
 * Builds a `TodZone` list model from a `Tod` zone. The optional wait before booking is formatted
 * for display, and the border and fill colors are parsed with the `mode_tod` color as fallback.
 * Each coordinate list becomes a polygon. The actions arrive already split into a `Triple` of
 * primary, secondaries and tertiary.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import android.content.res.Resources
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.homearoundme.R
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.zone.AroundMeZone
import com.`is`.android.sharedextensions.parseColor

fun AroundMeZone.Tod.toZoneTod(
    res: Resources,
    brand: AppNetwork.Operator?,
    actions: Triple<Action, List<Action>, Action>,
    categories: List<ProximityFilters.Category>
): TodZone {
    // `formattedDuration` is null when `durationBeforeBooking` is null.
    val formattedDuration = durationBeforeBooking?.let {
        CoreFormatTools.formatDurationToDisplay(
            duration = it,
            res = res
        )
    }
    val border = zoneColor.parseColor(R.color.mode_tod)
    val fill = fillColor.parseColor(R.color.mode_tod)
    // A polygon whose construction throws is logged with its point list and left out.
    val shapes = coordinates.mapNotNull {
        try {
            ZoneShape.Polygon(
                coordinates = it,
                borderColor = zoneColor.parseColor(R.color.mode_tod),
                fillColor = fillColor.parseColor(R.color.mode_tod),
                text = null
            )
        } catch (e: Exception) {
            Timber.parser(List::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
    return TodZone(
        id = id,
        label = name,
        description = description,
        duration = formattedDuration,
        color = border,
        background = fill,
        zoneShapes = shapes,
        distance = 0,
        latLng = coordinates.first().first(),
        secondaryActions = actions.second,
        primaryAction = actions.first,
        tertiaryAction = actions.third,
        categories = categories,
        brand = brand
    )
}
