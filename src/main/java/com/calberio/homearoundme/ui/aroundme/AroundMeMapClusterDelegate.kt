/*
 * Keeps the around-me places of the home map and decides which of them have markers.
 * getDataFromBounds loads the places within a circle around the given bounds. addItem stores each
 * new place by id and in the quad tree, and displayMarkers then shows markers for the stored
 * places inside the last bounds passed to updateVisibleBounds that the filtering delegate accepts,
 * removing the other markers. The markers belong to one map instance, which initMap swaps.
 * displayMarkers does nothing until updateVisibleBounds has been called.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calberio.core.util.getModeIconUrl
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.core.utilities.result.onSuccess
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.domain.GetProximityMapItemsUseCase
import com.calberio.homearoundme.tools.quadtree.QuadTree
import com.calberio.homearoundme.tools.quadtree.math.BoundingBox
import com.calberio.homearoundme.tools.quadtree.toBoundingBox
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.maps.MapKit
import com.calberio.maps.SphericalUtil
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.repository.proximity.data.model.ProximityContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The around-me markers of the home map: the places found around the visible part of the map, kept in a quad tree,
 * of which the map shows those in view that the filtering delegate lets through.
 */
class AroundMeMapClusterDelegate(
    private val context: Context,
    private val getProximityMapItems: GetProximityMapItemsUseCase,
    override val filteringDelegate: MapFilteringDelegate,
) : IAroundMeMapDelegate {

    private var mapDelegate: IMapKitViewModelDelegate? = null
    private val items = LinkedHashMap<String, MapItem>()
    /**
     * Markers on the map, by item id. An entry leaves this map only together with Marker.remove,
     * as in displayMarkers and cleanup.
     */
    private val markers = LinkedHashMap<String, Marker>()
    /**
     * The map the markers were added to, compared by identity in initMap.
     */
    private var markersMap: MapKit? = null
    private var visibleBounds: LatLngBounds? = null

    /** The items found, by position. */
    val quadTree = QuadTree<MapItem>(BoundingBox(-90.0, -180.0, 90.0, 180.0))

    private val _loading = MutableLiveData(false)
    override val loading: LiveData<Boolean> = _loading

    override var currentBigMarker: Pair<MapItem, Marker?>? = null
    override var markersShowedByZoomLevel: Boolean = true
    override var markerOptions: MutableList<Pair<MapItem, MarkerOptions?>> = mutableListOf()

    override fun initMap(mapDelegate: IMapKitViewModelDelegate) {
        this.mapDelegate = mapDelegate
        // a new map (the home's view made again): the markers of the former one went with it
        if (mapDelegate.doNotUseThisMap !== markersMap) {
            markers.clear()
            currentBigMarker = null
            markersMap = mapDelegate.doNotUseThisMap
        }
    }

    override fun addItem(item: MapItem) {
        // put returns the former value for the id, so the quad tree gets an item only the first
        // time its id is seen.
        if (items.put(item.id, item) == null) quadTree.insert(item)
    }

    override fun getZoomLevelToRequestServerOnMove(): Float = MIN_ZOOM_TO_REQUEST

    override fun getItems(): Map<String, MapItem> = items

    override fun getMarkerSizeFromItem(item: MapItem): Int =
        context.resources.getDimensionPixelSize(R.dimen.map_marker_icon_size)

    // Pins (branded markers) point at the place with their tip, round icons with their centre
    override fun getMarkerAnchorFromItem(item: MapItem): Pair<Float, Float> =
        if (item.brand != null) 0.5f to 1f else 0.5f to 0.5f

    override fun getMarkers(): LinkedHashMap<String, Marker> = markers

    override fun addMarker(item: MapItem): Marker? {
        // With no map there is no marker, so displayMarkers keeps no entry for the item and tries
        // again on its next call.
        val map = mapDelegate?.doNotUseThisMap ?: return null
        val (anchorU, anchorV) = getMarkerAnchorFromItem(item)
        val options = MarkerOptions().position(item.latLng).icon(icon(item)).anchor(anchorU, anchorV)
        // The item goes in the marker's tag, so the marker carries its place.
        return map.addMarker(options).apply { tag = item }
    }

    private fun icon(item: MapItem): BitmapDescriptor? {
        val delegate = mapDelegate ?: return null
        val size = getMarkerSizeFromItem(item)
        val brand = item.brand
        // The first case that applies picks the icon: the brand's image, then a mode image by
        // name, then the mode, then the item's own icon and colour. The first two take a callback
        // that sets the icon on the item's current marker, looked up by id, so nothing happens if
        // the item has no marker.
        return when {
            brand != null -> delegate.getBitmapDescriptor(brand, item.shouldHaveBorder(context), size) { _, icon ->
                markers[item.id]?.setIcon(icon)
            }
            item is AroundMeItem.Modded && item.modeImageName.isNotEmpty() ->
                delegate.getBitmapDescriptor(item.modeImageName.getModeIconUrl(), size) { _, icon -> markers[item.id]?.setIcon(icon) }
            item is AroundMeItem.Modded && item.mode != null -> delegate.getBitmapDescriptor(item.mode!!, size)
            else -> delegate.getBitmapDescriptor(size, item.iconRes, item.colorRes)
        }
    }

    override fun displayMarkers() {
        val bounds = visibleBounds ?: return
        // Example: of 50 places in the tree, 12 lie within the bounds and 8 pass the filter; those
        // 8 are the ones to show.
        val shown = quadTree.intersect(bounds.toBoundingBox()).filter(filteringDelegate::isShown).associateBy { it.id }
        val bigMarkerId = currentBigMarker?.first?.id
        // Each marker not to be shown is taken off the map and out of markers. The big marker is
        // the exception and stays even when it is off screen or filtered out.
        markers.entries.removeAll { (id, marker) ->
            (id !in shown && id != bigMarkerId).also { hidden -> if (hidden) marker.remove() }
        }
        // Only places without a marker get one, so markers already on the map are not made again.
        shown.values.filter { it.id !in markers }.forEach { item ->
            addMarker(item)?.let { markers[item.id] = it }
        }
    }

    override fun displayMarkersOnMove() = displayMarkers()

    override fun cleanup() {
        // The markers are taken off the map before the map of them is emptied, so none is left
        // drawn.
        markers.values.forEach { it.remove() }
        markers.clear()
        items.clear()
        quadTree.clear()
        currentBigMarker = null
    }

    override fun initMapData(scope: CoroutineScope, mapDelegate: IMapKitViewModelDelegate, visibleBounds: LatLngBounds): Boolean {
        initMap(mapDelegate)
        updateVisibleBounds(visibleBounds)
        getDataFromBounds(scope, visibleBounds, ProximityContext.MAP)
        return true
    }

    override suspend fun filterMapMarkers(newItems: List<MapItem>, bounds: LatLngBounds) {
        newItems.forEach(::addItem)
        displayMarkers()
    }

    override fun onModeChange(scope: CoroutineScope, mode: HomeViewModel.HomeMode) {
        // back on the home, the map shows every category again
        if (mode == HomeViewModel.HomeMode.HOME) filteringDelegate.setCategory(null)
        displayMarkers()
    }

    /** Loads the places within the circle around [bounds] (at most [MAX_DISTANCE] meters from its centre). */
    override fun getDataFromBounds(scope: CoroutineScope, bounds: LatLngBounds, context: ProximityContext) {
        // The centre is the mean of the corners, and the radius reaches the northeast corner.
        // Example: a corner 1,500 m from the centre asks for 1,500 m; one 3,100 m away asks for
        // 2,000.
        val center = LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2, (bounds.southwest.longitude + bounds.northeast.longitude) / 2)
        val distance = SphericalUtil.computeDistanceBetween(center, bounds.northeast).roundToInt().coerceAtMost(MAX_DISTANCE)
        scope.launch {
            // _loading goes back to false once the load returns, on success or error. On error,
            // nothing else changes.
            _loading.value = true
            getProximityMapItems(center, distance, context).onSuccess { filterMapMarkers(it, bounds) }
            _loading.value = false
        }
    }

    override fun updateVisibleBounds(visibleBounds: LatLngBounds) {
        this.visibleBounds = visibleBounds
    }

    private companion object {
        const val MIN_ZOOM_TO_REQUEST = 13f
        /**
         * Cap on the radius of a load, in meters.
         */
        const val MAX_DISTANCE = 2_000
    }
}
