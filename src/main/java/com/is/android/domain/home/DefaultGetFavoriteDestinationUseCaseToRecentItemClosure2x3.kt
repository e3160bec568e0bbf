/*
 * Deletes one place's entry from the search history when invoked, keyed by the place's id. The
 * suspend deletion runs in the fragment's lifecycle scope, so invoking does not block.
 */
package com.`is`.android.domain.home

import androidx.lifecycle.lifecycleScope
import com.calberio.model.core.data.place.Poi
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch

/** A recent place removed from the search history. */
internal class DefaultGetFavoriteDestinationUseCaseToRecentItemClosure2x3(private val fragment: NavigationFragment, private val useCase: DefaultGetFavoriteDestinationUseCase, private val poi: Poi) :
    () -> Unit {
    override fun invoke() {
        // The deletion is cancelled if the fragment's lifecycle is destroyed before it finishes.
        fragment.lifecycleScope.launch {
            useCase.deleteSearchHistory(poi.id)
        }
    }
}
