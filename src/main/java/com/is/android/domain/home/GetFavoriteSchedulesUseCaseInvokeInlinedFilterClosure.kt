package com.`is`.android.domain.home

import com.dropbox.android.external.store4.StoreResponse
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This  class a proxy to act as an intermediary between the Flow source and its collector.
 * It allows for a controlled flow of data from the source to the 'FavoriteSchedulesDataCollector'.
 */
class GetFavoriteSchedulesUseCaseInvokeInlinedFilterClosure(private val flow: Flow<StoreResponse<out List<IFavoriteSchedule<Any>>?>>) :
    Flow<StoreResponse<out List<IFavoriteSchedule<Any>>?>> {
    override suspend fun collect(
        collector: FlowCollector<StoreResponse<out List<IFavoriteSchedule<Any>>?>>,
    ) {
        flow.collect(FavoriteSchedulesDataCollector(collector))
    }
}
