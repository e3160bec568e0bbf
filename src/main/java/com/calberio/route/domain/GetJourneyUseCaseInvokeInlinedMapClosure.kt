/*
 * Wraps an upstream flow of journey group results and, on collection, routes each value through a
 * JourneyItemsCollector, so the conversion runs for each collector and nothing happens until
 * collect is called.
 */
package com.calberio.route.domain

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.journey.JourneyGroupsContainer
import com.calberio.route.data.journey.model.JourneyItemsContainer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetJourneyUseCaseInvokeInlinedMapClosure(
    private val upstream: Flow<Result<JourneyGroupsContainer>?>
) : Flow<Result<JourneyItemsContainer>?> {
    override suspend fun collect(collector: FlowCollector<Result<JourneyItemsContainer>?>) {
        upstream.collect(JourneyItemsCollector(collector))
    }

}
