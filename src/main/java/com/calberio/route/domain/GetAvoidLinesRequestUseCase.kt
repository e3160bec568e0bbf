/*
 * Loads the avoided lines from the journey repository and converts each into a journey request
 * exclusion entry; an entry whose conversion throws is logged with its original value and skipped,
 * so one bad record does not fail the list.
 */
package com.calberio.route.domain

import com.calberio.log.Timber
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.journey.toJourneyRequestEvictLine
import com.calberio.repository.journey.data.JourneyRepository

class GetAvoidLinesRequestUseCase(private val repository: JourneyRepository) {
    suspend operator fun invoke(): List<JourneyRequest.EvictLine> {
        return repository.getAvoidLines().mapNotNull { avoidLine ->
            try {
                avoidLine.toJourneyRequestEvictLine()
            } catch (e: Exception) {
                Timber.parser(AvoidLine::class.simpleName ?: "Unknown", avoidLine, Exception(e))
                null
            }
        }
    }
}
