/*
 * Maps user journey network responses into the item models used by the home bottom sheet adapters.
 * Single responses become UserJourneyTod or UserJourneyRidesharing items, with required fields
 * unwrapped by !! and enum names resolved by valueOf, so a missing or unknown value throws. The
 * list mappers for journeys and active weeks catch those failures per item, log them through
 * Timber.parser and drop the item, so one bad entry shortens the list instead of failing it.
 */
package com.`is`.android.data.userjourney.model

import com.calberio.log.Timber
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyRidesharing
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTod

/**
 * Departure times come from the first step and arrival times from the last, falling back to empty
 * strings without steps; the trip name prefers departure, then arrival.
 */
fun UserJourneyResponse.toUserJourneyTod(): UserJourneyTod {
    return UserJourneyTod(
        id = id!!,
        tripName = departure ?: arrival ?: "",
        departure = departure,
        arrival = arrival,
        earliestDepartureDate = steps.firstOrNull()?.earliestDeparture ?: "",
        latestDepartureDate = steps.firstOrNull()?.latestDeparture ?: "",
        earliestArrivalDate = steps.lastOrNull()?.earliestArrival ?: "",
        latestArrivalDate = steps.lastOrNull()?.latestArrival ?: "",
        fromAddress = from.address,
        toAddress = to?.address,
        tripKind = TripKind.valueOf(tripKind!!),
        from = from,
        to = to!!,
        steps = steps,
        order = order!!,
        vehicle = vehicle,
        contactPhone = contactPhone,
        status = TripStatus.valueOf(statusstring!!),
        earlyPickupAvailability = earlyPickupAvailability.toEarlyPickupAvailability()
    )
}

/**
 * Null and unrecognised values are logged and fall back to NOT_AVAILABLE rather than failing the
 * journey mapping.
 */
fun String?.toEarlyPickupAvailability(): EarlyPickupAvailability {
    return when (this) {
        "Available" -> EarlyPickupAvailability.AVAILABLE
        "NotAvailable" -> EarlyPickupAvailability.NOT_AVAILABLE
        "NotAvailableAnymore" -> EarlyPickupAvailability.NOT_AVAILABLE_ANYMORE
        else -> {
            Timber.d("unknown $this early pickup availability value, defaulting to not available")
            EarlyPickupAvailability.NOT_AVAILABLE
        }
    }
}

/**
 * Throws on any null required field or unknown tripKind or status name; the list mappers below
 * catch this.
 */
fun UserJourneyResponse.toUserJourneyRidesharing(): UserJourneyRidesharing {
    return UserJourneyRidesharing(
        id = id!!,
        tripKind = TripKind.valueOf(tripKind!!),
        status = TripStatus.valueOf(statusstring!!),
        isReady = isReady!!,
        requests = requests,
        ridesharingtype = ridesharingtype!!,
        ridesharingad = ridesharingad!!
    )
}

fun UserJourneysResponse.toUserJourneys(): List<UserJourneyRidesharing> {
    return userjourneys.mapNotNull {
        try {
            it.toUserJourneyRidesharing()
        } catch (e: Exception) {
            Timber.parser(UserJourneyResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
}

fun ActiveWeekResponse.toActiveWeek(): List<ActiveWeek> {
    return userjourneysDays.mapNotNull {
        try {
            it.toActiveWeek()
        } catch (e: Exception) {
            Timber.parser(UserJourneysDaysResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
}

/**
 * A null day throws here, and the ActiveWeekResponse mapper then drops the whole day.
 */
fun UserJourneysDaysResponse.toActiveWeek(): ActiveWeek {
    return ActiveWeek(
        date = day!!,
        userJourneyRidesharings = userjourneys.mapNotNull {
            try {
                it.toUserJourneyRidesharing()
            } catch (e: Exception) {
                Timber.parser(UserJourneyResponse::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        }
    )
}
