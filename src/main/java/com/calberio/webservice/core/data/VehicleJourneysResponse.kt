/*
 * Wraps the converted vehicle journeys in a VehiclesDirection for the given direction type.
 */
package com.calberio.webservice.core.data

import com.calberio.model.core.data.transport.VehiclesDirection

internal fun List<VehicleJourneyResponse>.toVehiclesJourney(direction: VehiclesDirection.DirectionType) =
    VehiclesDirection(direction, mapNotNullParser { it.toVehicleJourney() })
