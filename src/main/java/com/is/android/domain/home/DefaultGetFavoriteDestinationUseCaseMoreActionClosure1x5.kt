/*
 * Removes a favourite place by its favourite id. The suspend removal is launched in the fragment's
 * lifecycle scope, so it is cancelled if the fragment is destroyed first.
 */
package com.`is`.android.domain.home

import androidx.lifecycle.lifecycleScope
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch

internal class DefaultGetFavoriteDestinationUseCaseMoreActionClosure1x5(private val fragment: NavigationFragment, private val useCase: DefaultGetFavoriteDestinationUseCase, private val place: IFavoritePlace<Any>) :
    () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            useCase.favoriteRepository.removeFavoritePlace(place.favoriteId)
        }
    }
}
