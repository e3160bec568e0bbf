package com.calberio.feature.interop.search

/**
 * Deletes the whole search history.
 */
interface DeleteAllSearchHistoryUseCase {
    suspend operator fun invoke()
}
