/*
 * Adapts a source flow of store responses into a flow of sections by wrapping each downstream
 * collector in FavoriteSchedulesSectionCollector, which also gets the use case; nothing reaches
 * the source until collect runs.
 */
package com.`is`.android.domain.home

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.feature.homearoundme.DataSection
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
Maps each store response of the source flow to a DataSection through FavoriteSchedulesSectionCollector.
 */
class GetFavoriteSchedulesUseCaseInvokeInlinedMapClosure(private val flow:Flow<StoreResponse<out List<IFavoriteSchedule<Any>>?>>,private val useCase: GetFavoriteSchedulesUseCase) :
    Flow<DataSection?> {
    /**
     * Each call starts its own collection of the source flow and suspends until it completes; any
     * exception from upstream or the wrapper propagates out of this call.
     */
    override suspend fun collect(collector: FlowCollector<DataSection?>) {
        flow.collect(FavoriteSchedulesSectionCollector(collector,useCase))
    }
}
