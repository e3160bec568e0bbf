/*
 * Converts a repository ProximityComponent into an AroundMeItemsComponent. Each place or zone
 * proximity becomes one item, and shapes are passed through unchanged. Any conversion that throws
 * is logged and dropped, so one bad entry does not fail the whole list.
 */
package com.calberio.homearoundme.data.model.aroundme

import android.content.res.Resources

import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.toZoneItem
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityComponent

fun ProximityComponent.toAroundMeItemsComponent(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator>,
    layoutProximities: List<ProximityFilters>,
): AroundMeItemsComponent {
    return AroundMeItemsComponent(
        proximities.mapNotNull { proximity ->
            try {
                // Each branch yields a one-element list, and flatten merges these lists.
                // ProximityPoint throws, so it lands in the catch and is logged and skipped.
                when (proximity) {
                    is Proximity.ProximityPlace -> listOf(
                        proximity.place.toProximityItem(
                            resources,
                            operators,
                            layoutProximities,
                            proximity.distance
                        )
                    )

                    is Proximity.ProximityZone -> listOf(
                        proximity.zone.toZoneItem(resources, operators, layoutProximities)
                    )

                    is Proximity.ProximityPoint -> throw Exception("You should not have to transform ProximityPoint here")
                }
            } catch (e: Exception) {
                // Logs under the class's simple name, falling back to "Unknown", together with the
                // failing proximity and the cause wrapped in a new Exception.
                Timber.parser(Proximity::class.simpleName ?: "Unknown", proximity, Exception(e))
                null
            }
        }.flatten(),
        shapes = shapes
    )
}
