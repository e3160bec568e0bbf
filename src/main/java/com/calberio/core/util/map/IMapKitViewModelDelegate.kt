package com.calberio.core.util.map

import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.maps.MapKit
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.Circle
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Polyline
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes

interface IMapKitViewModelDelegate {
    /**
     * @param map the map instance that is now ready
     */
    fun onMapReady(map: MapKit)

    val locationClient: FusedLocationClient

    /**
     * Markers cache
     */
    val customIconsStack: Set<String>

    /**
     * Last saved map position.
     */
    var savedPosition: LatLng

    /**
     * Returns the last zoom level used in the map.
     */
    var savedZoomLevel: Float?

    var hasLocation: Boolean

    var polyline: MutableList<Polyline?>

    var polygons: MutableList<Polygon?>

    val circles: MutableList<Circle?>

    @Deprecated("Do not get map instance from this. Use whenMapIsReady once to get it.")
    val doNotUseThisMap: MapKit?

    fun resetCurrentZoomLevel()

    fun addCounterBadgeToMarker(brand: AppNetwork.Operator, counter: Int, iconSize: Int, marker: Marker)

    /**
     * Get the [MapKit] instance asynchronously. Use this function every time
     * you need to do an operation on the map object.
     */
    suspend fun <R> whenMapIsReady(block: suspend (MapKit) -> R): R

    /**
     * Configures this map.
     */
    fun MapKit.setOptions()

    /**
     * Method to add marker to map
     *
     * @param markerOption Option Marker
     * @return Marker
     */
    suspend fun addMarker(markerOption: MarkerOptions): Marker

    /**
     * Set map padding
     *
     * @param paddingLeft Left padding
     * @param paddingTop Top padding
     * @param paddingRight Right padding
     * @param paddingBottom Bottom padding
     */
    suspend fun setMapPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int)

    fun setMapPadding(map: MapKit, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int)

    fun getBitmapDescriptor(
        iconSize: Int? = null,
        iconRes: Int,
        colorRes: Int
    ): BitmapDescriptor

    fun getBitmapDescriptor(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean = true,
        iconSize: Int? = null,
        onBitmapRetrieved: (code: String?, bitmapDescriptor: BitmapDescriptor?) -> Unit,
    ): BitmapDescriptor

    fun getBitmapDescriptor(
        mode: Modes,
        iconSize: Int? = null
    ): BitmapDescriptor

    fun getBitmapDescriptor(
        poi: PointOfInterestSubCategory,
        iconSize: Int? = null
    ): BitmapDescriptor

    fun getBitmapDescriptor(
        url: String,
        iconSize: Int? = null,
        onBitmapRetrieved: (code: String?, bitmapDescriptor: BitmapDescriptor?) -> Unit,
    ): BitmapDescriptor

    val operatorIconsStack: Set<String>

    /**
     * A default value is assigned at 150 (ms).
     */
    fun animateMarkerItemSize(
        iconSize: Int,
        iconRes: Int,
        colorRes: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int = 150,
        interpolator: BaseInterpolator = LinearInterpolator()
    )

    /**
     * A default value is assigned at 150 (ms).
     */
    fun animateMarkerItemSize(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean = true,
        counter: Int? = null,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int = 150,
        interpolator: BaseInterpolator = LinearInterpolator()
    )

    /**
     * A default value is assigned at 150 (ms).
     */
    fun animateMarkerItemSize(
        url: String,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int = 150,
        interpolator: BaseInterpolator = LinearInterpolator()
    )

    fun moveMapTo(map: MapKit, latLng: LatLng, zoom: Float? = null)

    suspend fun moveMapTo(latLng: LatLng, zoom: Float? = null)

    fun animateMapTo(map: MapKit, latLng: LatLng, zoom: Float? = null)

    suspend fun animateMapTo(latLng: LatLng, zoom: Float? = null)

    fun moveMapTo(map: MapKit, latLngBounds: LatLngBounds, padding: Int)

    suspend fun moveMapTo(latLngBounds: LatLngBounds, padding: Int)

    fun animateMapTo(map: MapKit, latLngBounds: LatLngBounds, padding: Int)

    suspend fun animateMapTo(latLngBounds: LatLngBounds, padding: Int)

    /**
     * A default value is assigned at 150 (ms).
     */
    fun animateMarkerItemSize(
        poi: PointOfInterestSubCategory,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int = 150,
        interpolator: BaseInterpolator = LinearInterpolator()
    )

    /**
     * A default value is assigned at 150 (ms).
     */
    fun animateMarkerItemSize(
        mode: Modes,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int = 150,
        interpolator: BaseInterpolator = LinearInterpolator()
    )

    var mapMovedByApi: Boolean

    fun onCleared()
}
