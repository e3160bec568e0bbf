/*
 * Turns the favourite's stop area into a Poi typed STOP_AREA and hands it to goTo as the
 * destination, with null as the first argument.
 */
package com.`is`.android.domain.home

import com.calberio.core.util.goTo
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.ncapdevi.fragnav.NavigationFragment

/** The navigation button of a favourite schedule: a trip from the user's position to its stop area. */
internal class GetFavoriteSchedulesUseCaseInvokeItemsClosure1x1x2(
    private val useCase: GetFavoriteSchedulesUseCase,
    private val schedule: IFavoriteSchedule<Any>,
) : (NavigationFragment) -> Unit {

    override fun invoke(fragment: NavigationFragment) {
        // Does nothing when the favourite has no stop area.
        val stopArea = schedule.stopArea ?: return
        // The Poi type is the enum constant's name, and the id and coordinates are copied from the
        // stop area.
        fragment.goTo(
            null,
            Poi(
                name = stopArea.name,
                city = stopArea.city,
                postalCode = stopArea.postalCode,
                type = ISPlace.Type.STOP_AREA.name,
                latLng = LatLng(stopArea.lat, stopArea.lon),
                id = stopArea.id,
            ),
        )
    }
}
