/*
 * Clears locally stored user data by running whichever delete use cases were injected; each
 * dependency is nullable and is skipped when absent.
 */
package com.`is`.android.domain

import com.calberio.feature.interop.bilettique.repository.DeleteAllProfiles
import com.calberio.feature.interop.favorites.DeleteFavoritesUseCase
import com.calberio.feature.interop.instantbase.DeleteLocalDataUseCase
import com.calberio.feature.interop.search.DeleteAllSearchHistoryUseCase
import com.calberio.feature.interop.transport.DeleteAllPlansUseCase

class DefaultDeleteLocalDataUseCase(
    private val deleteFavoritesUseCase: DeleteFavoritesUseCase?,
    private val deleteAllProfiles: DeleteAllProfiles?,
    private val deleteSearchHistoryUseCase: DeleteAllSearchHistoryUseCase?,
    private val deleteAllPlansUseCase: DeleteAllPlansUseCase?
) : DeleteLocalDataUseCase {

    /**
     * The deletions run in sequence: favorites, search history, plans, then profiles. An exception
     * from one stops those after it.
     */
    override suspend fun invoke() {
        deleteFavoritesUseCase?.invoke()
        deleteSearchHistoryUseCase?.invoke()
        deleteAllPlansUseCase?.invoke()
        deleteAllProfiles?.invoke()
    }

}
