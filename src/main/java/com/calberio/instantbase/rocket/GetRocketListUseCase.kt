/*
 * Narrows the layouts store's stream to its rocket section.
 */
package com.calberio.instantbase.rocket

import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

/** The rocket section of the network's layouts, each time the layouts are loaded. */
class GetRocketListUseCase(private val layoutsRepository: LayoutsRepository) {

    /**
     * The request is cached without refresh: stored layouts are served as they are, and a fetch
     * runs only when none are stored. Loading and error responses are dropped, as are layouts
     * without a rocket, and an equal section is not sent twice in a row.
     */
    operator fun invoke(): Flow<RocketItem> =
        layoutsRepository.layouts.stream(StoreRequest.cached(Unit, refresh = false))
            .mapNotNull { (it as? StoreResponse.Data)?.value?.rocket }
            .distinctUntilChanged()
}
