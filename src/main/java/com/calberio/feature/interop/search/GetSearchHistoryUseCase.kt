package com.calberio.feature.interop.search

import com.calberio.model.core.data.place.Poi

/**
 * The places of the search history, most recent first.
 */
interface GetSearchHistoryUseCase {
    suspend operator fun invoke(): List<Poi>
}
