/*
 * Wraps an upstream banner flow so that each collection passes every emission through a
 * RemoveEmptyBannersCollector built with the given use case before it reaches the downstream
 * collector.
 */
package com.calberio.homearoundme.domain

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.transport.Banner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetBannersUseCaseRemoveEmptyBannersInlinedMapClosure(
	private val flow: Flow<StoreResponse<List<Banner>>>,
	private val useCase: GetBannersUseCase,
) : Flow<StoreResponse<List<Banner>>> {

	override suspend fun collect(collector: FlowCollector<StoreResponse<List<Banner>>>) {
		// Each collect call collects the upstream again, with its own new wrapping collector.
		flow.collect(RemoveEmptyBannersCollector(collector, useCase))
	}

}
