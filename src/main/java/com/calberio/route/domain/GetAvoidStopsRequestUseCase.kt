/*
 * Reads avoided stops from the journey repository and maps each to a journey request stop
 * exclusion; a stop whose conversion throws is logged with its original value and dropped, so the
 * result holds only converted stops.
 */
package com.calberio.route.domain

import com.calberio.log.Timber
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.journey.toJourneyRequestEvictStop
import com.calberio.repository.journey.data.JourneyRepository

class GetAvoidStopsRequestUseCase(private val repository: JourneyRepository) {
    suspend operator fun invoke(): List<JourneyRequest.EvictStop> {
        return repository.getAvoidedStops().mapNotNull { avoidStop ->
            try {
                avoidStop.toJourneyRequestEvictStop()
            } catch (e: Exception) {
                Timber.parser(AvoidStop::class.simpleName ?: "Unknown", avoidStop, Exception(e))
                null
            }
        }
    }
}
