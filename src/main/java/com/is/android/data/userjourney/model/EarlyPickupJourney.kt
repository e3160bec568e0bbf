/*
 * Converts an early pickup response into its model, throwing when the status reports that no
 * solution was found.
 */
package com.`is`.android.data.userjourney.model

fun EarlyPickupJourneyResponse.toEarlyPickupJourney(): EarlyPickupJourney {
    return if (status == "NoSolutionFound") {
        val message = userJourney?.warningMessages?.firstOrNull() ?: ""
        // The exception message carries the journey's first warning message, if any.
        throw IllegalStateException("$message")
    } else {
        EarlyPickupJourney(
            sessionId = sessionId!!,
            userJourney = userJourney!!,
            status = status!!
        )
    }
}
