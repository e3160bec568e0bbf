package com.calberio.feature.interop.search

/**
 * Deletes the search history item [id].
 */
interface DeleteSearchHistoryUseCase {
    suspend operator fun invoke(id: String)
}
