package com.`is`.android.domain.home

import com.dropbox.android.external.store4.StoreResponse
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import kotlinx.coroutines.flow.FlowCollector

/*
 * This class acts as a filter to only allow StoreResponse.Data responses to pass
 * to the underlying collector. Any other response is ignored in the flow.
 *
 */
class FavoriteSchedulesDataCollector(private val collector: FlowCollector<StoreResponse<out List<IFavoriteSchedule<Any>>?>>) :
    FlowCollector<StoreResponse<out List<IFavoriteSchedule<Any>>?>> {
    override suspend fun emit(value: StoreResponse<out List<IFavoriteSchedule<Any>>?>) {
        when (value) {
            is StoreResponse.Data -> collector.emit(value)
            else -> {
                // ignore non-data responses
            }
        }
    }
}
