/*
 * Builds one list of avoid items, avoided lines first and then avoided stops. Any entry whose
 * conversion throws is logged with its raw value and skipped, so the call returns Success even
 * when the list is partial or empty.
 */
package com.calberio.route.domain

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.route.data.journey.model.AvoidItem
import com.calberio.route.data.journey.model.toAvoidLineItem
import com.calberio.route.data.journey.model.toAvoidStopItem

class GetAvoidItemsUseCase(private val repository: JourneyRepository) {

    suspend operator fun invoke(): Result<List<AvoidItem>> {
        val items = arrayListOf<AvoidItem>()

        // Items are added inside the lambda, so a failing entry leaves the earlier ones in place.
        repository.getAvoidLines().mapNotNull { avoidLine ->
            try {
                items.add(avoidLine.toAvoidLineItem())
            } catch (e: Exception) {
                Timber.parser(AvoidLine::class.simpleName ?: "Unknown", avoidLine, Exception(e))
                null
            }
        }
        repository.getAvoidedStops().mapNotNull { avoidStop ->
            try {
                items.add(avoidStop.toAvoidStopItem())
            } catch (e: Exception) {
                Timber.parser(AvoidStop::class.simpleName ?: "Unknown", avoidStop, Exception(e))
                null
            }
        }

        // Only conversion errors are caught; a failure in either repository call escapes this
        // method.
        return Result.Success(items)
    }
}
