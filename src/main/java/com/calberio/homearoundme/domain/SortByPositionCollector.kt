/*
 * Sorts the banner list of every Data response with the GetBannersUseCaseClosure comparator before
 * forwarding it. Loading, error and no-new-data responses pass through unchanged.
 */
package com.calberio.homearoundme.domain

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.transport.Banner
import kotlinx.coroutines.flow.FlowCollector

class SortByPositionCollector(
	private val collector: FlowCollector<StoreResponse<List<Banner>>>,
) : FlowCollector<StoreResponse<List<Banner>>> {

	override suspend fun emit(value: StoreResponse<List<Banner>>) {
		// copy keeps the response's other fields, and sortedWith builds a new, stable-sorted list,
		// so banners that the comparator ties keep their order.
		collector.emit(
			when (value) {
				is StoreResponse.Loading,
				is StoreResponse.Error,
				is StoreResponse.NoNewData -> value

				is StoreResponse.Data -> value.copy(value = value.value.sortedWith(GetBannersUseCaseClosure()))
			}
		)
	}
}
