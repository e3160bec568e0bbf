/*
 * Flattens a JourneyGroupsContainer into one list of journey items, together with container-level
 * errors and paging dates. Each group adds either its journeys that have steps or, if none remain,
 * its convertible errors. A group's section header comes first only when displaySection is set.
 * Errors that fail to convert are logged and dropped, so one bad error does not stop the rest. The
 * paging dates come from a single group.
 */
package com.calberio.route.domain

import com.calberio.log.Timber
import com.calberio.model.core.data.journey.JourneyError
import com.calberio.model.core.data.journey.JourneyGroupsContainer
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.data.journey.model.JourneyItemsContainer
import com.calberio.route.data.journey.model.JourneySetMetadata
import com.calberio.route.data.journey.model.toError
import com.calberio.route.data.journey.model.toResultItemResult
import com.calberio.route.data.journey.model.toSection

fun JourneyGroupsContainer.toJourneyGroupContainer(): JourneyItemsContainer {
    val result = mutableListOf<JourneyItem>()

    groups.forEach { group ->
        val routes = group.results.toResultItemResult().journeys.filter { it.steps.isNotEmpty() }
        if (routes.isNotEmpty()) {
            if (group.displaySection) {
                result.add(group.toSection())
            }
            result.addAll(routes)
        } else {
            val errors = group.errors.mapNotNull { error ->
                try {
                    error.toError()
                } catch (e: Exception) {
                    Timber.parser(JourneyError::class.simpleName ?: "Unknown", error, Exception(e))
                    null
                }
            }
            // A group with neither routes nor convertible errors adds nothing, not even its
            // section header.
            if (errors.isNotEmpty()) {
                if (group.displaySection) {
                    result.add(group.toSection())
                }
                result.addAll(errors)
            }
        }
    }

    // Container-level errors are converted the same way but kept apart from the per-group items.
    val journeyError = errors.mapNotNull { error ->
        try {
            error.toError()
        } catch (e: Exception) {
            Timber.parser(JourneyError::class.simpleName ?: "Unknown", error, Exception(e))
            null
        }
    }

    val endsToStarts = groups.map {
        it.results.previousArrivalDate to it.results.nextStartDate
    }

    // First group that carries at least one paging date
    val endToStart = endsToStarts.firstNotNullOfOrNull {
        if (it.first != null || it.second != null) it else null
    }

    return JourneyItemsContainer(result, journeyError,
        JourneySetMetadata(
            previousArrivalDate = endToStart?.first,
            nextStartDate = endToStart?.second
        ))
}
