/*
 * Declares the map contract the rest of the app works against: it exposes camera, projection and
 * UI settings, adds shapes and tile overlays from option objects, and moves the camera through
 * CameraUpdate. Map and camera events come back through the nested listener interfaces. Each
 * listener is registered with its matching nullable setOn… method. Map types can be given as the
 * integer MAP_TYPE_* constants or as a MapType value.
 */
package com.calberio.maps

import android.location.Location
import android.view.View
import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MapStyleOptions
import com.calberio.maps.model.MapType
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions
import com.calberio.maps.model.TileOverlay
import com.calberio.maps.model.TileOverlayOptions

/**
 * @see GoogleMap
 */
interface MapKit {

    // GoogleMap
    val cameraPosition: CameraPosition
    val projection: Projection
    val uiSettings: UiSettings
    /**
     * Read-only here: change it through either setMapType overload and compare it with the
     * MAP_TYPE_* constants in the companion object.
     */
    val mapType: Int
    /**
     * The only mutable property; all other map state changes through the methods below.
     */
    var isMyLocationEnabled: Boolean

    /**
     * Each add method takes an options object and returns a Marker, Polyline, Polygon or Circle,
     * the same types the click listeners below receive.
     */
    fun addMarker(marker: MarkerOptions): Marker
    fun addPolyline(polyline: PolylineOptions): Polyline
    fun addPolygon(polygon: PolygonOptions): Polygon
    fun addCircle(circle: CircleOptions): Circle
    /**
     * Unlike the other add methods this one may return null, so callers must handle a missing
     * overlay.
     */
    fun addTileOverlay(tile: TileOverlayOptions): TileOverlay?
    fun animateCamera(cameraUpdate: CameraUpdate)
    fun moveCamera(cameraUpdate: CameraUpdate)
    fun stopAnimation()
    /**
     * Every side defaults to 0, and overriding implementations cannot declare their own defaults,
     * so setPadding(paddingTop = 100) passes 0 for left, right and bottom.
     */
    fun setPadding(paddingLeft: Int = 0, paddingTop: Int = 0, paddingRight: Int = 0, paddingBottom: Int = 0)
    fun clear()
    /**
     * Accepts null and reports its outcome as a Boolean the caller can check.
     */
    fun setMapStyle(mapStyleOptions: MapStyleOptions?): Boolean
    fun setMapType(mapType: Int)
    /**
     * Overload of the integer form, so either a MAP_TYPE_* constant or a MapType value can be
     * passed.
     */
    fun setMapType(type: MapType)
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?)

    // GoogleMap.OnMapLongClickListener
    fun interface OnMapLongClickListener {
        // Because the enclosing type is a fun interface, callers can pass a lambda such as
        // setOnMapLongClickListener { latLng -> ... }, and the other single-method listeners work
        // the same way.
        fun onMapLongClick(latLng: LatLng)
    }
    // GoogleMap.OnMapClickListener
    fun interface OnMapClickListener {
        fun onMapClick(latLng: LatLng)
    }
    // GoogleMap.OnMapLoadedCallback
    fun interface OnMapLoadedCallback {
        fun onMapLoaded()
    }
    // InfoWindowAdapter
    interface InfoWindowAdapter {
        /**
         * With two abstract methods this adapter cannot be a fun interface, so it needs an object
         * expression implementing both, and either may return null.
         */
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }
    // GoogleMap.CancelableCallback
    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }
    // OnInfoWindowLongClickListener
    fun interface OnInfoWindowLongClickListener {
        fun onInfoWindowLongClick(marker: Marker)
    }
    // OnInfoWindowCloseListener
    fun interface OnInfoWindowCloseListener {
        fun onInfoWindowClose(marker: Marker)
    }
    // OnInfoWindowClickListener
    fun interface OnInfoWindowClickListener {
        fun onInfoWindowClick(marker: Marker)
    }
    // OnMarkerDragListener
    interface OnMarkerDragListener {
        /**
         * Implementers must override all three drag callbacks, even when only one is needed.
         */
        fun onMarkerDragStart(marker: Marker)
        fun onMarkerDrag(marker: Marker)
        fun onMarkerDragEnd(marker: Marker)
    }
    // OnMarkerClickListener
    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    // OnCameraMoveStartedListener
    fun interface OnCameraMoveStartedListener {
        /**
         * The REASON_* constants live in this listener's own companion, so callers write
         * OnCameraMoveStartedListener.REASON_GESTURE to compare against the received Int.
         */
        fun onCameraMoveStarted(cameraMoveStarted: Int)
        companion object {
            // The user gesture that caused the camera to move. This can be one of REASON_GESTURE, REASON_API_ANIMATION, REASON_DEVELOPER_ANIMATION
            const val REASON_GESTURE = 1
            const val REASON_API_ANIMATION = 2
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    fun interface OnCameraMoveCanceledListener {
        fun onCameraMoveCanceled()
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnCircleClickListener {
        fun onCircleClick(circle: Circle)
    }

    fun interface OnPolygonClickListener {
        fun onPolygonClick(polygon: Polygon)
    }

    fun interface OnPolylineClickListener {
        fun onPolylineClick(polyline: Polyline)
    }

    fun interface OnCameraChangeListener {
        fun onCameraChange(cameraPosition: CameraPosition)
    }

    /**
     * Every setter takes a nullable listener of the matching nested type, and the fully qualified
     * names point to the interfaces declared above.
     */
    fun setOnMapLongClickListener(listener: com.calberio.maps.MapKit.OnMapLongClickListener?)
    fun setOnMapClickListener(listener: com.calberio.maps.MapKit.OnMapClickListener?)
    fun setOnMapLoadedCallback(listener: com.calberio.maps.MapKit.OnMapLoadedCallback?)
    fun setOnInfoWindowLongClickListener(listener: com.calberio.maps.MapKit.OnInfoWindowLongClickListener?)
    fun setOnInfoWindowCloseListener(listener: com.calberio.maps.MapKit.OnInfoWindowCloseListener?)
    fun setOnInfoWindowClickListener(listener: com.calberio.maps.MapKit.OnInfoWindowClickListener?)
    fun setOnMarkerDragListener(listener: com.calberio.maps.MapKit.OnMarkerDragListener?)
    fun setOnMarkerClickListener(listener: com.calberio.maps.MapKit.OnMarkerClickListener?)
    fun setOnCameraMoveStartedListener(listener: com.calberio.maps.MapKit.OnCameraMoveStartedListener?)
    fun setOnCameraMoveCanceledListener(listener: com.calberio.maps.MapKit.OnCameraMoveCanceledListener?)
    fun setOnCameraMoveListener(listener: com.calberio.maps.MapKit.OnCameraMoveListener?)
    fun setOnCameraIdleListener(listener: com.calberio.maps.MapKit.OnCameraIdleListener?)
    fun setOnPolylineClickListener(listener: com.calberio.maps.MapKit.OnPolylineClickListener?)
    fun setOnPolygonClickListener(listener: com.calberio.maps.MapKit.OnPolygonClickListener?)
    fun setOnCircleClickListener(listener: com.calberio.maps.MapKit.OnCircleClickListener?)
    @Deprecated("Deprecated ong Google' side")
    fun setOnCameraChangeListener(listener: com.calberio.maps.MapKit.OnCameraChangeListener?)

    companion object {
        // Only this constant has an explicit Int type, while the other four are inferred as Int;
        // all five are the integer alternatives to MapType for setMapType(Int).
        const val MAP_TYPE_NONE: Int = 0
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
        const val MAP_TYPE_HYBRID = 4
    }

    fun interface OnMyLocationButtonClickListener {
        /** Called when the My Location button has been clicked. The default action can be canceled if this method returns true. */
        fun onMyLocationButtonClick(): Boolean
    }

    fun interface OnMyLocationClickListener {
        /** Called when the My Location dot has been clicked. */
        fun onMyLocationClick(location: Location)
    }
}
