/*
 * A function object that, given a fragment, reports a click on the home favorite to the bound use
 * case.
 */
package com.`is`.android.domain.home

import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.ncapdevi.fragnav.NavigationFragment

internal class DefaultGetFavoriteDestinationUseCaseInvokeClosure2x1(private val useCase: DefaultGetFavoriteDestinationUseCase) : (NavigationFragment) -> Unit {
	override fun invoke(fragment: NavigationFragment) {
		// The icon is fixed here, so every invocation is treated as the home favorite.
		useCase.onFavoriteClicked(fragment, FavoritePlace.Icon.HOME)
	}
}
