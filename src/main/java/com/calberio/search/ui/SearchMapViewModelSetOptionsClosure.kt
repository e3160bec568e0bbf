/*
 * Adds the marker options from each favorite-place pair to the map through the given MapKit,
 * switching to the main dispatcher first; only the marker half of each pair is read.
 */
package com.calberio.search.ui

import com.calberio.maps.MapKit
import com.calberio.maps.model.MarkerOptions
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchMapViewModelSetOptionsClosure(
    private val kit: MapKit
) : suspend (List<Pair<IFavoritePlace<Any>, MarkerOptions>>) -> Unit {

    override suspend fun invoke(markers: List<Pair<IFavoritePlace<Any>, MarkerOptions>>) {
        // Markers must be added on the main thread
        withContext(Dispatchers.Main) {
            markers.forEach { kit.addMarker(it.second) }
        }
    }
}
