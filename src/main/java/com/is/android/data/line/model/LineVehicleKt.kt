/*
 * Turns a VehiclesDirection into a list of outward or return LineVehicle positions, one for each
 * vehicle journey. Entries that are not VehicleJourney, or that have no position, are logged and
 * left out.
 */
package com.`is`.android.data.line.model

import com.calberio.log.Timber
import com.calberio.model.core.data.transport.VehiclesDirection

fun VehiclesDirection.toLineVehicle(): List<LineVehicle> = when (direction) {
    VehiclesDirection.DirectionType.OUTWARD -> vehicleJourneys.mapNotNull {
        try {
            // Both this cast and the latLng!! below can throw. In either case the catch logs the
            // entry and returns null, so mapNotNull leaves that vehicle out.
            val vehicleJourney = (it as VehiclesDirection.VehicleJourney)
            LineVehicle.Outward(
                id = vehicleJourney.id,
                latLng = vehicleJourney.latLng!!,
                bear = vehicleJourney.bear
            )
        } catch (error: Exception) {
            Timber.parser(VehiclesDirection.VehicleJourney::class.simpleName ?: "Unknown", it, Exception(error))
            null
        }
    }
    VehiclesDirection.DirectionType.RETURN  -> vehicleJourneys.mapNotNull {
        try {
            val vehicleJourney = (it as VehiclesDirection.VehicleJourney)
            LineVehicle.Return(
                id = vehicleJourney.id,
                latLng = vehicleJourney.latLng!!,
                bear = vehicleJourney.bear
            )
        } catch (error: Exception) {
            Timber.parser(VehiclesDirection.VehicleJourney::class.simpleName ?: "Unknown", it, Exception(error))
            null
        }
    }
}
