/*
 * Handles a tap on a favourite place. It records one Mixpanel event, chosen by the place's icon,
 * through the use case's tag manager, then navigates from the fragment to the Poi it was built
 * with.
 */
package com.`is`.android.domain.home

import com.calberio.core.util.goTo
import com.calberio.model.core.data.place.Poi
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.ncapdevi.fragnav.NavigationFragment

/** A favourite place tapped: a journey to it. */
internal class DefaultGetFavoriteDestinationUseCaseActionClosure(
    private val place: IFavoritePlace<Any>,
    private val useCase: DefaultGetFavoriteDestinationUseCase,
    private val poi: Poi,
) : (NavigationFragment) -> Unit {
    override fun invoke(fragment: NavigationFragment) {
        useCase.sdkTagManager.track {
            mixpanel(
                when (place.picto) {
                    FavoritePlace.Icon.HOME -> Events.HOME_SHUTTER_FAV_HOME.value
                    FavoritePlace.Icon.WORK -> Events.HOME_SHUTTER_FAV_WORK.value
                    else -> Events.HOME_SHUTTER_FAV_SHOP.value
                }
            )
        }
        fragment.goTo(null, poi)
    }
}
