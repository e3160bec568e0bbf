/*
 * Adapts a downstream collector of journey item results so that it accepts journey group results.
 * Nulls and errors are forwarded unchanged, while success data is converted with
 * toJourneyGroupContainer and rewrapped in a new success.
 */
package com.calberio.route.domain

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.journey.JourneyGroupsContainer
import com.calberio.route.data.journey.model.JourneyItemsContainer

import kotlinx.coroutines.flow.FlowCollector

class JourneyItemsCollector(
    private val collector: FlowCollector<Result<JourneyItemsContainer>?>
) : FlowCollector<Result<JourneyGroupsContainer>?> {
    override suspend fun emit(value: Result<JourneyGroupsContainer>?) {
        collector.emit(
            when (value) {
                null -> null
                is Result.Error -> value
                is Result.Success -> Result.Success(value.data.toJourneyGroupContainer())
            }
        )
    }
}
