/*
 * Turns a batch of proximity web responses into a ProximityComponent of proximities and line
 * shapes. Each response becomes a zone if it carries a TOD zone or a disruption place. Otherwise
 * it becomes a distance-tagged Place picked by toProximity. Shapes map one-to-one through toShape.
 * An item that yields null or throws is skipped, so one bad item never aborts the batch.
 */
package com.calberio.repository.proximity.data.model

import com.calberio.log.Timber
import com.calberio.model.core.data.place.Place
import com.calberio.webservice.core.data.toLineStopPoint
import com.calberio.webservice.core.data.toStopArea
import com.calberio.webservice.core.data.toStopPoint
import com.calberio.webservice.core.data.place.toBikePark
import com.calberio.webservice.core.data.place.toBikeRentalAgency
import com.calberio.webservice.core.data.place.toBikeSharingStation
import com.calberio.webservice.core.data.place.toCarSharingStation
import com.calberio.webservice.core.data.place.toChargingStation
import com.calberio.webservice.core.data.place.toDisruptionPlace
import com.calberio.webservice.core.data.place.toFreeFloatingVehicle
import com.calberio.webservice.core.data.place.toKickScooterStation
import com.calberio.webservice.core.data.place.toParkAndRide
import com.calberio.webservice.core.data.place.toPark
import com.calberio.webservice.core.data.place.toPointOfInterest
import com.calberio.webservice.core.data.place.toPointOfSale
import com.calberio.webservice.core.data.place.toRideSharingAd
import com.calberio.webservice.core.data.place.toRideSharingPark
import com.calberio.webservice.core.data.place.toRideSharingStation
import com.calberio.webservice.core.data.place.toSecureBikePark
import com.calberio.webservice.core.data.place.toZoneTod

fun ProximityResponses.toProximityComponent(): ProximityComponent {

    val proximities: MutableList<Proximity> = mutableListOf()

    // The trailing ?: return@forEach skips the add whenever the when gives null or the catch
    // returns null, so the list only ever receives non-null items.
    proximityResponses.forEach { response ->
        proximities.add(
            try {
                // Branch order sets priority. A response with both todZone and disruptionPlace set
                // yields only the TOD zone.
                when {
                    response.todZone != null -> Proximity.ProximityZone(response.todZone.toZoneTod())
                    // Only the disruption place receives the response distance; the TOD zone
                    // conversion gets none.
                    response.disruptionPlace != null -> Proximity.ProximityZone(
                        response.disruptionPlace.toDisruptionPlace(
                            distance = response.distance
                        )
                    )
                    else -> response.toProximity()?.let {
                        Proximity.ProximityPlace(
                            distance = response.distance,
                            place = it
                        )
                    }
                }
            } catch (e: Exception) {
                // The original exception is wrapped in a new Exception and logged together with
                // the failing response item.
                Timber.parser(
                    parserName = ProximityResponse::class.simpleName ?: "Unknown",
                    item = response,
                    throwable = Exception(e)
                )
                null
            } ?: return@forEach
        )
    }

    val shapes: MutableList<Shape> = mutableListOf()
    shapeResponses.forEach { response ->
        shapes.add(
            try {
                // A response whose shapeLine is null is dropped silently, without any log entry.
                response.shapeLine?.toShape()
            } catch (e: Exception) {
                Timber.parser(
                    parserName = ShapesResponse::class.simpleName ?: "Unknown",
                    item = response,
                    throwable = Exception(e)
                )
                null
            } ?: return@forEach
        )
    }


    return ProximityComponent(
        proximities = proximities,
        shapes = shapes
    )
}

/**
 * Returns the converted form of the first non-null sub-object in the fixed order below, or null
 * when none is set.
 */
fun ProximityResponse.toProximity(): Place? {
    return try {

        when {
            // Order matters when several fields are present. For example, with both bikePark and
            // stopPoint set, only a BikePark is returned.
            bikePark != null -> bikePark.toBikePark()
            bikeRentalAgency != null -> bikeRentalAgency.toBikeRentalAgency()
            bikeSharingStation != null -> bikeSharingStation.toBikeSharingStation()
            kickScooterStation != null -> kickScooterStation.toKickScooterStation()
            carSharingStation != null -> carSharingStation.toCarSharingStation()
            clusteredLineStopPoint != null -> clusteredLineStopPoint.toLineStopPoint()
            park != null -> park.toPark()
            parkAndRide != null -> parkAndRide.toParkAndRide()
            stopArea != null -> stopArea.toStopArea()
            stopPoint != null -> stopPoint.toStopPoint()
            pointOfSale != null -> pointOfSale.toPointOfSale()
            secureBikePark != null -> secureBikePark.toSecureBikePark()
            freeFloatingVehicle != null -> freeFloatingVehicle.toFreeFloatingVehicle()
            rideSharingStation != null -> rideSharingStation.toRideSharingStation()
            rideSharingPark != null -> rideSharingPark.toRideSharingPark()
            rideSharingAd != null -> rideSharingAd.toRideSharingAd()
            chargingStation != null -> chargingStation.toChargingStation()
            pointOfInterest != null -> pointOfInterest.toPointOfInterest()
            else -> null
        }

    } catch (e: Exception) {
        // Because failures are caught here, mapper exceptions never reach the catch in
        // toProximityComponent. They are only logged as warnings, and the item is dropped as null.
        Timber.w(e, "Response item could not be converted to Proximity Item")
        null
    }

}

/**
 * Copies the three fields straight across with no validation.
 */
fun ShapeResponse.toShape(): Shape {
    return Shape(
        lineId = lineId,
        shape = shape,
        color = color
    )
}
