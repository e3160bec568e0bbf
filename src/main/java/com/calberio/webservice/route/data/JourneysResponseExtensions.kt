package com.calberio.webservice.route.data

import com.calberio.log.Timber

/** The value, or an [IllegalStateException] when the server left it out. */
internal fun <T : Any> T?.require(): T = this ?: error("Missing value in the journeys response")

/** The value, or [default] when the server left it out. */
internal inline fun <T> T?.require(default: () -> T): T = this ?: default()

/**
 * Maps each non-null item with [transform]; an item whose mapping throws is logged as a parser error and skipped.
 * A missing list maps to an empty one.
 */
internal inline fun <T : Any, R : Any> List<T?>?.mapNotNullSafe(transform: (T) -> R?): List<R> =
    this.orEmpty().mapNotNull { item ->
        item?.let {
            try {
                transform(it)
            } catch (e: Exception) {
                Timber.parser(it::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        }
    }

/** Whether the ticket is a transit pass (a subscription) rather than a single fare. */
internal fun JourneysResponse.Group.ResultJourney.Journey.FareInformation.FareInformationTicket.isTransitPass(): Boolean? =
    isTransitPass
