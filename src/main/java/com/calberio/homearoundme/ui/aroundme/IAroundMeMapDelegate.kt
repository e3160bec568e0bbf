/*
 * Declares what an around-me map delegate must provide. It keeps map items and their markers by
 * string key, sizes and anchors a marker for each item, and filters or refetches items as the
 * visible bounds, zoom or home mode change. Several hooks have empty default bodies, so an
 * implementation overrides only the ones it needs. Mutable properties hold the enlarged marker and
 * the pending marker options between calls.
 */
package com.calberio.homearoundme.ui.aroundme

import androidx.lifecycle.LiveData

import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.repository.proximity.data.model.ProximityContext

import kotlinx.coroutines.CoroutineScope

interface IAroundMeMapDelegate {
    val filteringDelegate: MapFilteringDelegate
    val loading: LiveData<Boolean>
    fun initMap(mapDelegate: IMapKitViewModelDelegate)

    fun addItem(item: MapItem)
    fun getZoomLevelToRequestServerOnMove(): Float

    fun displayMarkersOnMove() {}
    fun getItems(): Map<String, MapItem>

    fun getMarkerSizeFromItem(item: MapItem): Int

    fun getMarkerAnchorFromItem(item: MapItem): Pair<Float, Float>

    /**
     * The return type is LinkedHashMap, so callers can rely on insertion order when they iterate
     * the markers.
     */
    fun getMarkers(): LinkedHashMap<String, Marker>
    /**
     * The nullable return lets an implementation create no marker for an item.
     */
    fun addMarker(item: MapItem): Marker?

    /**
     * Display markers on top of the markers map.
     */
    fun displayMarkers()

    /**
     * Cleanup up markers, map items, state used by the delegate.
     */
    fun cleanup()
    fun initMapData(scope: CoroutineScope, mapDelegate: IMapKitViewModelDelegate, visibleBounds: LatLngBounds): Boolean

    fun beginListeningToEvents(scope: CoroutineScope, visibleBounds: LatLngBounds) {}
    suspend fun filterMapMarkers(newItems: List<MapItem>, bounds: LatLngBounds)
    fun onModeChange(scope: CoroutineScope, mode: HomeViewModel.HomeMode)

    fun getDataFromBounds(scope: CoroutineScope, bounds: LatLngBounds, context: ProximityContext)
    fun updateVisibleBounds(visibleBounds: LatLngBounds) {
    }

    /**
     * The pair holds the item with a marker that may be null, and the whole property is null when
     * no big marker is set.
     */
    var currentBigMarker: Pair<MapItem, Marker?>?
    var markersShowedByZoomLevel: Boolean
    /**
     * Each entry pairs an item with options that may be null.
     */
    var markerOptions: MutableList<Pair<MapItem, MarkerOptions?>>
}
