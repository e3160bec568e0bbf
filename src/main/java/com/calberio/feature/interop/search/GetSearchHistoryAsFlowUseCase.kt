package com.calberio.feature.interop.search

import com.calberio.model.core.data.place.Poi
import kotlinx.coroutines.flow.Flow

/**
 * The places of the search history, most recent first, emitted again on each change.
 */
interface GetSearchHistoryAsFlowUseCase {
    operator fun invoke(): Flow<List<Poi>>
}
