package com.calberio.route.data.journey.model

import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.JourneyGroup
import com.calberio.model.core.data.journey.JourneysContainer
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import java.util.Date

/** A row of the route results: a section title, a journey or an error of the planner. */
sealed class JourneyItem {

    data class Section(val label: String) : JourneyItem()

    sealed class Result : JourneyItem() {

        data class JourneyError(val code: String, val type: String, val message: String) : Result()

        /**
         * A journey as its result card shows it: its [steps] in order, its [duration] and walk time in seconds,
         * its cost in cents and its CO2 in grams.
         */
        data class Route(
            val journey: Journey,
            val steps: List<Step>,
            val duration: Int,
            val currency: String?,
            val totalCost: Int,
            val totalTimeWalker: Int,
            val co2Emission: Int,
            val departureDatetime: Date,
            val arrivalDatetime: Date
        ) : Result() {

            enum class Criterion { BIKE_RECOMMENDED, BIKE_SAFER, BIKE_FASTER }

            sealed class Step {
                /** A leg by a mode of its own (walk, bike, car), [distance] in meters. */
                data class Default(val transport: Transport, val distance: Int, val criterion: Criterion?) : Step()

                /** A public transport leg on the line [number]. */
                data class Line(
                    val mode: Modes,
                    val number: String,
                    val color: String,
                    val textColor: String?,
                    val modeImageName: String?
                ) : Step()

                data class Taxi(val minTime: Int?, val maxTime: Int?) : Step()

                data class RidesharingAd(val driverName: String, val iconUri: String?) : Step()

                data class DynamicAd(val driverName: String, val iconUri: String?) : Step()

                /** A leg with an operator's vehicle, [waitingTime] in seconds. */
                sealed class Operator(
                    open val mode: Modes,
                    open val name: String,
                    open val distance: Int,
                    open val waitingTime: Int?,
                    open val iconUri: String?
                ) : Step() {
                    data class Base(
                        override val mode: Modes,
                        override val name: String,
                        override val distance: Int,
                        override val waitingTime: Int?,
                        override val iconUri: String?,
                        val typeName: Int?
                    ) : Operator(mode, name, distance, waitingTime, iconUri)

                    data class Vtc(
                        override val mode: Modes,
                        override val name: String,
                        override val distance: Int,
                        override val waitingTime: Int?,
                        override val iconUri: String?
                    ) : Operator(mode, name, distance, waitingTime, iconUri)
                }
            }
        }
    }
}

/** The journeys of a group as result cards. */
data class JourneyItemsResult(val journeys: List<JourneyItem.Result.Route>)

/** The dates to ask for journeys arriving earlier or leaving later than those shown. */
data class JourneySetMetadata(val previousArrivalDate: Date?, val nextStartDate: Date?)

/** The rows of a tab's results, the errors of the whole search and its paging dates. */
data class JourneyItemsContainer(
    val items: List<JourneyItem>,
    val errors: List<JourneyItem.Result.JourneyError>,
    val metadata: JourneySetMetadata
)

fun JourneyGroup.toSection() = JourneyItem.Section(name.orEmpty())

fun com.calberio.model.core.data.journey.JourneyError.toError() =
    JourneyItem.Result.JourneyError(code = code, type = type, message = message)

fun JourneysContainer.toResultItemResult() = JourneyItemsResult(journeys.map { it.toRoute() })

fun Journey.toRoute(): JourneyItem.Result.Route {
    val criterion = JourneyItem.Result.Route.Criterion.values().firstOrNull { it.name == criterion }
    return JourneyItem.Result.Route(
        journey = this,
        steps = paths.mapNotNull { it.toStep(criterion) },
        duration = totalTime,
        currency = pricing?.currency ?: fareInformations.firstOrNull()?.currency,
        totalCost = pricing?.totalCost ?: totalCost,
        totalTimeWalker = totalTimeWalker,
        co2Emission = co2,
        departureDatetime = realStartDateTime,
        arrivalDatetime = arrivalDateTime
    )
}

/** The card step of a leg; the legs that are only a wait or a check-in have none. */
private fun Journey.Path.toStep(criterion: JourneyItem.Result.Route.Criterion?): JourneyItem.Result.Route.Step? {
    val mode = (type as? Transport.Mode)?.mode
    return when {
        vehicleJourney != null -> vehicleJourney!!.line.let {
            JourneyItem.Result.Route.Step.Line(it.mode, it.sName, it.color, it.textColor, it.commercialModeIconName)
        }
        taxiRide != null -> JourneyItem.Result.Route.Step.Taxi(taxiRide!!.minTime, taxiRide!!.maxTime)
        ridesharingads != null -> JourneyItem.Result.Route.Step.RidesharingAd(ridesharingads!!.alias, ridesharingads!!.imageUrl)
        ridesharing != null -> JourneyItem.Result.Route.Step.DynamicAd(ridesharing!!.alias.orEmpty(), ridesharing!!.imageUrl)
        vtcInformation != null && mode != null -> vtcInformation!!.let {
            JourneyItem.Result.Route.Step.Operator.Vtc(
                mode, it.serviceName ?: it.operator?.name.orEmpty(), distance.toInt(), it.waitingTime, it.operator?.logoUrl
            )
        }
        rideHailingInformation != null && mode != null -> rideHailingInformation!!.let {
            JourneyItem.Result.Route.Step.Operator.Base(
                mode, it.serviceName ?: it.operator?.name.orEmpty(), distance.toInt(), it.waitingTime, it.operator?.logoUrl, null
            )
        }
        type is Transport.Step -> null
        else -> JourneyItem.Result.Route.Step.Default(type, distance.toInt(), criterion)
    }
}
