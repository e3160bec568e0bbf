/*
 * Adapts a Google map to the app's MapKit interface, holding no state besides googleMap. App-side
 * options are converted with toGoogle before each call and Google's results are converted with
 * toModel after it. Each listener setter wraps the app's listener in a Google listener that
 * converts every argument before calling it, and passing null clears Google's listener. projection
 * and uiSettings build a new wrapper on each read, over the Google object of that moment.
 */
package com.calberio.maps.google

import android.annotation.SuppressLint
import android.view.View
import com.calberio.maps.CameraUpdate
import com.calberio.maps.MapKit
import com.calberio.maps.Projection
import com.calberio.maps.UiSettings
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.google.model.GoogleTileOverlay
import com.calberio.maps.google.model.toGoogle
import com.calberio.maps.google.model.toModel
import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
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
import com.google.android.gms.maps.GoogleMap

/**
 * The [MapKit] of a Google map: every call goes to [googleMap], the shapes it draws and the listeners it
 * calls are given to the app in their public definitions (see com.calberio.maps.model).
 */
class GoogleMapKit(private val googleMap: GoogleMap) : MapKit {

    /**
     * Read and converted on each access: a value kept by the caller is the position at the time of
     * the call and does not follow later camera moves.
     */
    override val cameraPosition: CameraPosition
        get() = googleMap.cameraPosition.toModel()

    /**
     * A new wrapper is built on every read, around the projection Google gives at that moment.
     */
    override val projection: Projection
        get() = GoogleProjection(googleMap.projection)

    /**
     * The wrapper writes through to Google's own settings, so changes through it apply to the live
     * map.
     */
    override val uiSettings: UiSettings
        get() = GoogleUiSettings(googleMap.uiSettings)

    // MapKit.MAP_TYPE_* are Google's own values
    override val mapType: Int
        get() = googleMap.mapType

    override var isMyLocationEnabled: Boolean
        get() = googleMap.isMyLocationEnabled
        // the callers check the location permission first
        @SuppressLint("MissingPermission")
        set(value) {
            // The annotation only silences the lint check; the location permission must already be
            // granted when this setter runs.
            googleMap.isMyLocationEnabled = value
        }

    /**
     * A null marker from Google becomes an IllegalStateException with this message instead of a
     * null Marker for the app.
     */
    override fun addMarker(marker: MarkerOptions): Marker =
        checkNotNull(googleMap.addMarker(marker.toGoogle())) { "The Google map did not add the marker" }.toModel()

    /**
     * Polylines, polygons and circles are converted straight back, with no null check like the
     * marker's.
     */
    override fun addPolyline(polyline: PolylineOptions): Polyline = googleMap.addPolyline(polyline.toGoogle()).toModel()

    override fun addPolygon(polygon: PolygonOptions): Polygon = googleMap.addPolygon(polygon.toGoogle()).toModel()

    override fun addCircle(circle: CircleOptions): Circle = googleMap.addCircle(circle.toGoogle()).toModel()

    /**
     * A null overlay from Google gives null to the caller; otherwise it is wrapped so the app can
     * act on it later.
     */
    override fun addTileOverlay(tile: TileOverlayOptions): TileOverlay? =
        googleMap.addTileOverlay(tile.toGoogle())?.let { GoogleTileOverlay(it) }

    /**
     * Animates to the target; moveCamera below jumps there at once and stopAnimation stops a
     * running animation.
     */
    override fun animateCamera(cameraUpdate: CameraUpdate) {
        googleMap.animateCamera(cameraUpdate.toGoogle())
    }

    override fun moveCamera(cameraUpdate: CameraUpdate) {
        googleMap.moveCamera(cameraUpdate.toGoogle())
    }

    override fun stopAnimation() {
        googleMap.stopAnimation()
    }

    /**
     * Values are in pixels; Google keeps its controls and camera targets inside the padded area.
     */
    override fun setPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        googleMap.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Removes every marker, shape and overlay from the map; model objects returned by earlier add
     * calls refer to removed items.
     */
    override fun clear() {
        googleMap.clear()
    }

    /**
     * Null goes to Google as null and resets the default style; the result is false when Google
     * cannot parse the style string.
     */
    override fun setMapStyle(mapStyleOptions: MapStyleOptions?): Boolean =
        googleMap.setMapStyle(mapStyleOptions?.let { com.google.android.gms.maps.model.MapStyleOptions(it.styleString) })

    /**
     * The raw Int goes through unchanged, since the MAP_TYPE_* values are Google's; the MapType
     * overload below passes its value.
     */
    override fun setMapType(mapType: Int) {
        googleMap.mapType = mapType
    }

    override fun setMapType(type: MapType) {
        googleMap.mapType = type.value
    }

    /**
     * Null removes the custom adapter and brings back Google's default info window.
     */
    override fun setInfoWindowAdapter(adapter: MapKit.InfoWindowAdapter?) {
        googleMap.setInfoWindowAdapter(adapter?.let { GoogleInfoWindowAdapter(it) })
    }

    /**
     * Each click position is converted from Google's LatLng before the app's listener sees it.
     */
    override fun setOnMapLongClickListener(listener: MapKit.OnMapLongClickListener?) {
        googleMap.setOnMapLongClickListener(listener?.let { GoogleMap.OnMapLongClickListener { latLng -> it.onMapLongClick(latLng.toModel()) } })
    }

    override fun setOnMapClickListener(listener: MapKit.OnMapClickListener?) {
        googleMap.setOnMapClickListener(listener?.let { GoogleMap.OnMapClickListener { latLng -> it.onMapClick(latLng.toModel()) } })
    }

    override fun setOnMapLoadedCallback(listener: MapKit.OnMapLoadedCallback?) {
        googleMap.setOnMapLoadedCallback(listener?.let { GoogleMap.OnMapLoadedCallback { it.onMapLoaded() } })
    }

    override fun setOnInfoWindowLongClickListener(listener: MapKit.OnInfoWindowLongClickListener?) {
        googleMap.setOnInfoWindowLongClickListener(
            listener?.let { GoogleMap.OnInfoWindowLongClickListener { marker -> it.onInfoWindowLongClick(marker.toModel()) } }
        )
    }

    override fun setOnInfoWindowCloseListener(listener: MapKit.OnInfoWindowCloseListener?) {
        googleMap.setOnInfoWindowCloseListener(
            listener?.let { GoogleMap.OnInfoWindowCloseListener { marker -> it.onInfoWindowClose(marker.toModel()) } }
        )
    }

    override fun setOnInfoWindowClickListener(listener: MapKit.OnInfoWindowClickListener?) {
        googleMap.setOnInfoWindowClickListener(
            listener?.let { GoogleMap.OnInfoWindowClickListener { marker -> it.onInfoWindowClick(marker.toModel()) } }
        )
    }

    /**
     * Drag has three callbacks, so a named class does the conversion instead of a lambda.
     */
    override fun setOnMarkerDragListener(listener: MapKit.OnMarkerDragListener?) {
        googleMap.setOnMarkerDragListener(listener?.let { GoogleMarkerDragListener(it) })
    }

    /**
     * The app listener's result is returned to Google: true consumes the click and skips Google's
     * default centring and info window.
     */
    override fun setOnMarkerClickListener(listener: MapKit.OnMarkerClickListener?) {
        googleMap.setOnMarkerClickListener(listener?.let { GoogleMap.OnMarkerClickListener { marker -> it.onMarkerClick(marker.toModel()) } })
    }

    override fun setOnCameraMoveStartedListener(listener: MapKit.OnCameraMoveStartedListener?) {
        // the reasons are Google's own values
        googleMap.setOnCameraMoveStartedListener(listener?.let { GoogleMap.OnCameraMoveStartedListener { reason -> it.onCameraMoveStarted(reason) } })
    }

    override fun setOnCameraMoveCanceledListener(listener: MapKit.OnCameraMoveCanceledListener?) {
        googleMap.setOnCameraMoveCanceledListener(listener?.let { GoogleMap.OnCameraMoveCanceledListener { it.onCameraMoveCanceled() } })
    }

    /**
     * Google calls this repeatedly while the camera moves; the idle listener below fires once it
     * stops.
     */
    override fun setOnCameraMoveListener(listener: MapKit.OnCameraMoveListener?) {
        googleMap.setOnCameraMoveListener(listener?.let { GoogleMap.OnCameraMoveListener { it.onCameraMove() } })
    }

    override fun setOnCameraIdleListener(listener: MapKit.OnCameraIdleListener?) {
        googleMap.setOnCameraIdleListener(listener?.let { GoogleMap.OnCameraIdleListener { it.onCameraIdle() } })
    }

    /**
     * Google reports clicks only on shapes created with their clickable option set; the same holds
     * for polygons and circles.
     */
    override fun setOnPolylineClickListener(listener: MapKit.OnPolylineClickListener?) {
        googleMap.setOnPolylineClickListener(listener?.let { GoogleMap.OnPolylineClickListener { polyline -> it.onPolylineClick(polyline.toModel()) } })
    }

    override fun setOnPolygonClickListener(listener: MapKit.OnPolygonClickListener?) {
        googleMap.setOnPolygonClickListener(listener?.let { GoogleMap.OnPolygonClickListener { polygon -> it.onPolygonClick(polygon.toModel()) } })
    }

    override fun setOnCircleClickListener(listener: MapKit.OnCircleClickListener?) {
        googleMap.setOnCircleClickListener(listener?.let { GoogleMap.OnCircleClickListener { circle -> it.onCircleClick(circle.toModel()) } })
    }

    @Deprecated("Deprecated ong Google' side")
    @Suppress("DEPRECATION")
    override fun setOnCameraChangeListener(listener: MapKit.OnCameraChangeListener?) {
        // Uses Google's deprecated camera change listener; the annotation only silences the
        // deprecation warning.
        googleMap.setOnCameraChangeListener(listener?.let { GoogleMap.OnCameraChangeListener { position -> it.onCameraChange(position.toModel()) } })
    }

    /**
     * Google asks getInfoWindow first and calls getInfoContents only when it returns null; with
     * both null the default window is shown.
     */
    private class GoogleInfoWindowAdapter(private val adapter: MapKit.InfoWindowAdapter) : GoogleMap.InfoWindowAdapter {
        override fun getInfoWindow(marker: com.google.android.gms.maps.model.Marker): View? = adapter.getInfoWindow(marker.toModel())

        override fun getInfoContents(marker: com.google.android.gms.maps.model.Marker): View? = adapter.getInfoContents(marker.toModel())
    }

    /**
     * Each of the three drag stages converts the Google marker and hands it to the matching method
     * of the app's listener.
     */
    private class GoogleMarkerDragListener(private val listener: MapKit.OnMarkerDragListener) : GoogleMap.OnMarkerDragListener {
        override fun onMarkerDragStart(marker: com.google.android.gms.maps.model.Marker) = listener.onMarkerDragStart(marker.toModel())

        override fun onMarkerDrag(marker: com.google.android.gms.maps.model.Marker) = listener.onMarkerDrag(marker.toModel())

        override fun onMarkerDragEnd(marker: com.google.android.gms.maps.model.Marker) = listener.onMarkerDragEnd(marker.toModel())
    }
}
