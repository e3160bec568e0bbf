/*
 * Wraps an upstream flow of favorite-place store responses; collecting it collects the upstream
 * through a StoreDataFilterCollector around the caller's collector.
 */
package com.`is`.android.domain.home

import com.dropbox.android.external.store4.StoreResponse
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultGetFavoriteDestinationUseCaseInvokeInlinedFilterClosure(
	private val upstream: Flow<StoreResponse<List<IFavoritePlace<Any>>>>,
) : Flow<StoreResponse<List<IFavoritePlace<Any>>>> {
	override suspend fun collect(collector: FlowCollector<StoreResponse<List<IFavoritePlace<Any>>>>) {
		// Each collect call starts a new collection of the upstream, and nothing runs until
		// collect is called.
		upstream.collect(StoreDataFilterCollector(collector))
	}
}
