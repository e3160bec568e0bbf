/*
 * Runs the use case's addToFavoriteDestination extension on the Poi. with(useCase) brings that
 * member extension into reach, and the fragment's lifecycle scope cancels the work if the fragment
 * is destroyed first.
 */
package com.`is`.android.domain.home

import androidx.lifecycle.lifecycleScope
import com.calberio.model.core.data.place.Poi
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch

/** A recent place added to the favourite places. */
internal class DefaultGetFavoriteDestinationUseCaseToRecentItemClosure2x2(private val fragment: NavigationFragment, private val useCase: DefaultGetFavoriteDestinationUseCase, private val poi: Poi) :
    () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            with(useCase) { poi.addToFavoriteDestination() }
        }
    }
}
