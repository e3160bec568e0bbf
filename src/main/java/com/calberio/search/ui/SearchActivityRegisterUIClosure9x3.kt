/*
 * Suspend block, run with a coroutine scope, that asks mapViewModel to animate the map to the
 * position captured at construction.
 */
package com.calberio.search.ui

import com.calberio.maps.model.LatLng

import kotlinx.coroutines.CoroutineScope

internal class SearchActivityRegisterUIClosure9x3(
    private val activity: SearchActivity,
    private val position: LatLng
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.mapViewModel.animateMapTo(position)
    }
}
