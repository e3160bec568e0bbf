/*
 * Drives a map screen whose tiles come from thematic layer URLs. When the map is ready, it turns
 * off rotation, tilt and the my-location button, shows the location layer if permission was
 * granted, and adds a tile overlay whose URLs the repository builds from the current layer and
 * each tile's geographic bounds. At the same time, a coroutine fetches a last or network position
 * on the IO dispatcher, then centers the camera there and drops a pin on the main dispatcher. The
 * `map` field is assigned last in `onMapReady`, so the no-argument bounding-box path must not run
 * before that.
 */
package com.`is`.android.views.thematicmap.ui

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.TileOverlay
import com.calberio.maps.model.TileOverlayOptions
import com.calberio.maps.model.UrlTileProvider
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.R
import com.`is`.android.infrastructure.location.FusedLocationClient
import com.`is`.android.sharedextensions.toPx
import com.`is`.android.views.thematicmap.model.BoundingBox
import com.`is`.android.views.thematicmap.model.MapScreenSize
import com.`is`.android.views.thematicmap.model.ThematicLayer
import com.`is`.android.views.thematicmap.model.ThematicMapRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.Math.toDegrees
import java.lang.Math.toRadians
import java.net.URL
import kotlin.math.atan
import kotlin.math.exp

class ThematicGoogleMapViewModel(
    private val thematicMapRepository: ThematicMapRepository,
    private val locationClient: FusedLocationClient,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel(), OnMapReadyCallback {

    private var lastMapPosition: LatLng? = null
    private var lastMapPositionRequested: LatLng? = null

    private lateinit var map: MapKit

    private var groundOverlay: TileOverlay? = null

    private val parentJob = Job()
    private val scope = CoroutineScope(parentJob + dispatcherProvider.io)

    private var currentLayer: ThematicLayer = ThematicLayer.TrafficColor0
    private val isTargetImageLoading: ObservableBoolean = ObservableBoolean(false)

    override fun onMapReady(map: MapKit) {
        // This runs alongside the setup below, so options and the overlay are applied before any
        // position arrives.
        scope.launch {
            val lastLocation: LatLng? = locationClient.getLastOrNetworkPosition()
            // Camera and marker calls switch to the main dispatcher; a null position leaves the
            // camera where it is.
            withContext(dispatcherProvider.main) {
                if (lastLocation != null) {
                    moveTo(map, lastLocation, MAP_ZOOM_LEVEL)
                    addUserMarker(map, lastLocation)
                }
            }
        }

        val permissionCheckResult = locationClient.checkLocationPermission()
        setOptions(map, permissionCheckResult)
        lastMapPosition = map.cameraPosition.target
        lastMapPositionRequested = lastMapPosition
        this.map = map
    }

    private fun setOptions(map: MapKit, permissionCheckResult: Boolean) {
        if (permissionCheckResult) {
            map.isMyLocationEnabled = true
        }
        map.uiSettings.apply {
            isMyLocationButtonEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
        }

        // One pixel size serves both as the provider's tile size and as the requested image size,
        // so each image fills exactly one tile.
        val overlayTileSize = 256.toPx()
        val tileProvider = object : UrlTileProvider(overlayTileSize, overlayTileSize) {
            // The map calls this for each tile; it reads `currentLayer` at call time, so a layer
            // change affects tiles fetched later.
            override fun getTileUrl(x: Int, y: Int, z: Int): URL =
                thematicMapRepository.buildGeoserverUrl(
                    currentLayer,
                    createMapBoundingBox(x, y, z),
                    MapScreenSize(overlayTileSize, overlayTileSize, z)
                )
        }
        groundOverlay = map.addTileOverlay(TileOverlayOptions().tileProvider(tileProvider).fadeIn(true))
    }

    /**
     * The overlay is removed when the ViewModel is cleared, and any exception from removal is
     * swallowed.
     */
    override fun onCleared() {
        super.onCleared()
        try {
            groundOverlay?.remove()
        } catch (e: Exception) {
            // ignored
        }
    }

    /**
     * `Int.MIN_VALUE` marks a missing argument; if any coordinate is missing, the box is the map's
     * current visible region.
     */
    private fun createMapBoundingBox(
        x: Int = Int.MIN_VALUE,
        y: Int = Int.MIN_VALUE,
        z: Int = Int.MIN_VALUE
    ): BoundingBox {
        if (x == Int.MIN_VALUE || y == Int.MIN_VALUE || z == Int.MIN_VALUE) {
            val visibleRegion = map.projection.visibleRegion.latLngBounds

            return BoundingBox(
                visibleRegion.southwest.longitude,
                visibleRegion.southwest.latitude,
                visibleRegion.northeast.longitude,
                visibleRegion.northeast.latitude
            )
        }

        // At zoom z, each tile column spans 360/2^z degrees of longitude; for example, with z=1
        // and x=0, west = 0/2*360-180 = -180 and east = 1/2*360-180 = 0.
        val west = x / (1 shl z).toDouble() * 360.0 - 180
        val east = (x + 1) / (1 shl z).toDouble() * 360.0 - 180
        Double.fromBits(east.toBits() - 1L)
        // Tile rows count down from the north, so row y+1 gives the southern edge; for example,
        // with z=1 and y=0, south = toLatitude(0) = 0 and north = toLatitude(180) ≈ 85.05.
        val south = toLatitude(180 - (y + 1) / (1 shl z).toDouble() * 360.0)
        Double.fromBits(south.toBits() + 1L)
        val north = toLatitude(180 - y / (1 shl z).toDouble() * 360.0)

        return BoundingBox(west, south, east, north)
    }

    /**
     * Inverse Mercator: converts a projected y given in degrees to latitude, computed as
     * 2*atan(e^y) in degrees minus 90.
     */
    private fun toLatitude(coordinateMoreOrLess360: Double): Double {
        return toDegrees(2 * atan(exp(toRadians(coordinateMoreOrLess360)))) - 90
    }

    /**
     * With a null zoom, only the center changes and the current zoom is kept.
     */
    private fun moveTo(map: MapKit, latLng: LatLng, zoom: Float? = null) {
        if (zoom != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        }
    }

    private fun addUserMarker(map: MapKit, currentLocation: LatLng) {
        map.addMarker(
            MarkerOptions()
                .position(currentLocation)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_around_me_pin))
        )
    }

    fun isTargetImageLoading(): ObservableBoolean = isTargetImageLoading

    /**
     * Clearing the tile cache drops tiles built for the old layer, so tiles loaded afterwards use
     * the new one.
     */
    fun updateMapGroundOverlay(layer: ThematicLayer) {
        currentLayer = layer
        groundOverlay?.clearTileCache()
    }

    companion object {
        const val MAP_ZOOM_LEVEL: Float = 16F
    }
}
