// A stand-in for the Google map renderer, used only by the tests and the start command: under Robolectric there
// are no Google Play services and a Google map never calls back, so they register FakeMapView in place of
// GoogleMapView (Koin, MapView.MAP_VIEW_KOIN_QUALIFIER). FakeMapKit keeps what the app draws (markers, polylines,
// polygons, circles, tile overlays) and where it puts the camera, so that a run can read them. The camera follows
// a plain Web Mercator projection over the size of the view; listeners are called on the main thread, after the
// call that moved the map, as Google does.
package com.calberio.maps

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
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
import com.calberio.maps.model.VisibleRegion
import kotlin.coroutines.resume
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlinx.coroutines.suspendCancellableCoroutine

/** The [MapView] of the tests: a plain FrameLayout whose map is a [FakeMapKit], ready at once. */
class FakeMapView(context: Context) : MapView {

    private val view = FrameLayout(context).apply { setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xED)) }

    val map = FakeMapKit(view)

    override var id: Int
        get() = view.id
        set(value) {
            view.id = value
        }

    override fun get(): FrameLayout = view

    override suspend fun awaitMap(): MapKit = suspendCancellableCoroutine { continuation ->
        getMapAsync { continuation.resume(this) }
    }

    override fun getMapAsync(block: MapKit.() -> Unit) {
        Handler(Looper.getMainLooper()).post { map.block() }
    }

    /**
     * Google's MapView needs these lifecycle calls forwarded before it works; here every one is
     * empty and the map is ready without them.
     */
    override fun onCreate(bundle: Bundle?) {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}
}

/** A [MapKit] that draws nothing and keeps everything. [view] gives the size of the map (1080 x 1920 until laid out). */
class FakeMapKit(private val view: View? = null) : MapKit {

    private val handler = Handler(Looper.getMainLooper())
    private var nextId = 0

    val markers = mutableListOf<FakeMarker>()
    val polylines = mutableListOf<FakePolyline>()
    val polygons = mutableListOf<FakePolygon>()
    val circles = mutableListOf<FakeCircle>()
    val tileOverlays = mutableListOf<FakeTileOverlay>()
    var padding = listOf(0, 0, 0, 0)
        private set
    /** the style the app gave the map, if any */
    var style: MapStyleOptions? = null
        private set

    override var cameraPosition: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 2f)
        private set

    override val projection: Projection
        get() = FakeProjection(cameraPosition, width(), height())

    override val uiSettings: UiSettings = FakeUiSettings()

    private var currentMapType: Int = MapKit.MAP_TYPE_NORMAL

    override val mapType: Int
        get() = currentMapType

    /**
     * Google throws SecurityException when my-location is enabled without location permission;
     * this stub only stores the flag.
     */
    override var isMyLocationEnabled: Boolean = false

    private var onMapLongClick: MapKit.OnMapLongClickListener? = null
    private var onMapClick: MapKit.OnMapClickListener? = null
    private var onMarkerClick: MapKit.OnMarkerClickListener? = null
    private var onMarkerDrag: MapKit.OnMarkerDragListener? = null
    private var onInfoWindowClick: MapKit.OnInfoWindowClickListener? = null
    private var onInfoWindowLongClick: MapKit.OnInfoWindowLongClickListener? = null
    /**
     * The info window listeners and the adapter are stored but never called, and neither are the
     * polyline, polygon and circle click listeners; Google calls them on the user's taps.
     */
    private var onInfoWindowClose: MapKit.OnInfoWindowCloseListener? = null
    private var onCameraMoveStarted: MapKit.OnCameraMoveStartedListener? = null
    private var onCameraMove: MapKit.OnCameraMoveListener? = null
    private var onCameraMoveCanceled: MapKit.OnCameraMoveCanceledListener? = null
    private var onCameraIdle: MapKit.OnCameraIdleListener? = null
    private var onCameraChange: MapKit.OnCameraChangeListener? = null
    private var onPolylineClick: MapKit.OnPolylineClickListener? = null
    private var onPolygonClick: MapKit.OnPolygonClickListener? = null
    private var onCircleClick: MapKit.OnCircleClickListener? = null
    private var infoWindowAdapter: MapKit.InfoWindowAdapter? = null

    private fun width() = view?.width?.takeIf { it > 0 } ?: 1080

    private fun height() = view?.height?.takeIf { it > 0 } ?: 1920

    private fun newId(prefix: String) = "$prefix${nextId++}"

    override fun addMarker(marker: MarkerOptions): Marker =
        FakeMarker(newId("m"), requireNotNull(marker.position) { "no position" }, marker, markers).also { markers.add(it) }

    override fun addPolyline(polyline: PolylineOptions): Polyline =
        FakePolyline(newId("pl"), polyline, polylines).also { polylines.add(it) }

    override fun addPolygon(polygon: PolygonOptions): Polygon =
        FakePolygon(newId("pg"), polygon, polygons).also { polygons.add(it) }

    override fun addCircle(circle: CircleOptions): Circle =
        FakeCircle(newId("ci"), circle, circles).also { circles.add(it) }

    override fun addTileOverlay(tile: TileOverlayOptions): TileOverlay =
        FakeTileOverlay(tile, tileOverlays).also { tileOverlays.add(it) }

    /**
     * Google moves the camera over time and calls onCameraMove repeatedly; here the move is
     * instant, with one round of callbacks, and onCameraMoveCanceled is never called.
     */
    override fun animateCamera(cameraUpdate: CameraUpdate) {
        moveCamera(cameraUpdate)
    }

    override fun moveCamera(cameraUpdate: CameraUpdate) {
        val current = cameraPosition
        cameraPosition = when (cameraUpdate) {
            is CameraUpdate.NewLatLng -> position(cameraUpdate.latLng, current.zoom, current)
            is CameraUpdate.NewLatLngZoom -> position(cameraUpdate.latLng, cameraUpdate.zoom, current)
            is CameraUpdate.ZoomTo -> position(current.target, cameraUpdate.zoom, current)
            is CameraUpdate.NewLatLngBounds -> {
                val bounds = cameraUpdate.bounds
                val center = FakeProjection.center(bounds)
                // Google throws when bounds with padding are used before the map is laid out; here
                // the 1080 x 1920 default size is used instead.
                position(center, FakeProjection.zoomToFit(bounds, width(), height(), cameraUpdate.padding), current)
            }
        }
        val moved = cameraPosition
        handler.post {
            onCameraMoveStarted?.onCameraMoveStarted(MapKit.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
            onCameraMove?.onCameraMove()
            @Suppress("DEPRECATION")
            onCameraChange?.onCameraChange(moved)
            onCameraIdle?.onCameraIdle()
        }
    }

    private fun position(target: LatLng, zoom: Float, current: CameraPosition): CameraPosition =
        CameraPosition.Builder().target(target).zoom(zoom.coerceIn(MIN_ZOOM, MAX_ZOOM)).tilt(current.tilt).bearing(current.bearing).build()

    override fun stopAnimation() {}

    /**
     * Google shifts the camera's centre and controls by the padding; here the padding is only
     * recorded, and the projection and zoomToFit ignore it.
     */
    override fun setPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        padding = listOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun clear() {
        markers.clear()
        polylines.clear()
        polygons.clear()
        circles.clear()
        tileOverlays.clear()
    }

    /**
     * Google returns false when the style cannot be parsed; this stub always returns true.
     */
    override fun setMapStyle(mapStyleOptions: MapStyleOptions?): Boolean {
        style = mapStyleOptions
        return true
    }

    override fun setMapType(mapType: Int) {
        currentMapType = mapType
    }

    override fun setMapType(type: MapType) {
        currentMapType = type.value
    }

    override fun setInfoWindowAdapter(adapter: MapKit.InfoWindowAdapter?) {
        infoWindowAdapter = adapter
    }

    override fun setOnMapLongClickListener(listener: MapKit.OnMapLongClickListener?) {
        onMapLongClick = listener
    }

    /** A long press of the user's finger on the map at [point]. */
    fun longPress(point: LatLng) {
        onMapLongClick?.onMapLongClick(point)
    }

    /** A tap of the user's finger on [marker]. */
    fun tap(marker: FakeMarker) {
        // With no listener, or one that returns false, Google centres on the marker and opens its
        // info window; here the result is ignored and the camera stays put.
        onMarkerClick?.onMarkerClick(marker)
    }

    /** The user's finger moves the map until [target] is at its centre. */
    fun drag(target: LatLng) {
        cameraPosition = position(target, cameraPosition.zoom, cameraPosition)
        handler.post {
            onCameraMoveStarted?.onCameraMoveStarted(MapKit.OnCameraMoveStartedListener.REASON_GESTURE)
            onCameraMove?.onCameraMove()
            onCameraIdle?.onCameraIdle()
        }
    }

    override fun setOnMapClickListener(listener: MapKit.OnMapClickListener?) {
        onMapClick = listener
    }

    override fun setOnMapLoadedCallback(listener: MapKit.OnMapLoadedCallback?) {
        // Google calls onMapLoaded once the map has rendered; here it is posted at once.
        listener?.let { handler.post { it.onMapLoaded() } }
    }

    override fun setOnInfoWindowLongClickListener(listener: MapKit.OnInfoWindowLongClickListener?) {
        onInfoWindowLongClick = listener
    }

    override fun setOnInfoWindowCloseListener(listener: MapKit.OnInfoWindowCloseListener?) {
        onInfoWindowClose = listener
    }

    override fun setOnInfoWindowClickListener(listener: MapKit.OnInfoWindowClickListener?) {
        onInfoWindowClick = listener
    }

    override fun setOnMarkerDragListener(listener: MapKit.OnMarkerDragListener?) {
        onMarkerDrag = listener
    }

    override fun setOnMarkerClickListener(listener: MapKit.OnMarkerClickListener?) {
        onMarkerClick = listener
    }

    override fun setOnCameraMoveStartedListener(listener: MapKit.OnCameraMoveStartedListener?) {
        onCameraMoveStarted = listener
    }

    override fun setOnCameraMoveCanceledListener(listener: MapKit.OnCameraMoveCanceledListener?) {
        onCameraMoveCanceled = listener
    }

    override fun setOnCameraMoveListener(listener: MapKit.OnCameraMoveListener?) {
        onCameraMove = listener
    }

    override fun setOnCameraIdleListener(listener: MapKit.OnCameraIdleListener?) {
        onCameraIdle = listener
    }

    override fun setOnPolylineClickListener(listener: MapKit.OnPolylineClickListener?) {
        onPolylineClick = listener
    }

    override fun setOnPolygonClickListener(listener: MapKit.OnPolygonClickListener?) {
        onPolygonClick = listener
    }

    override fun setOnCircleClickListener(listener: MapKit.OnCircleClickListener?) {
        onCircleClick = listener
    }

    @Deprecated("Deprecated ong Google' side")
    override fun setOnCameraChangeListener(listener: MapKit.OnCameraChangeListener?) {
        onCameraChange = listener
    }

    private companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 21f
    }
}

class FakeMarker(
    override val id: String,
    override var position: LatLng,
    val options: MarkerOptions,
    private val drawn: MutableList<FakeMarker>,
) : Marker {
    override var zIndex: Float = options.zIndex ?: 0f
    override var tag: Any? = null
    /** the icon the marker shows now */
    var shownIcon: BitmapDescriptor? = options.icon
        private set
    val title: String? get() = options.title

    override fun setIcon(icon: BitmapDescriptor?) {
        shownIcon = icon
    }

    override fun remove() {
        drawn.remove(this)
    }
}

class FakePolyline(override val id: String, val options: PolylineOptions, private val drawn: MutableList<FakePolyline>) : Polyline {
    val points: List<LatLng> = options.points.toList()
    override var tag: Any? = null

    override fun remove() {
        drawn.remove(this)
    }
}

class FakePolygon(override val id: String, val options: PolygonOptions, private val drawn: MutableList<FakePolygon>) : Polygon {
    val points: List<LatLng> = options.points.toList()
    override var tag: Any? = null

    override fun remove() {
        drawn.remove(this)
    }
}

class FakeCircle(override val id: String, val options: CircleOptions, private val drawn: MutableList<FakeCircle>) : Circle {
    override var tag: Any? = null

    override fun remove() {
        drawn.remove(this)
    }
}

class FakeTileOverlay(val options: TileOverlayOptions, private val drawn: MutableList<FakeTileOverlay>) : TileOverlay {
    /** how many times the app asked for new tiles */
    var cacheClears = 0
        private set

    override fun clearTileCache() {
        cacheClears++
    }

    override fun remove() {
        drawn.remove(this)
    }
}

class FakeUiSettings : UiSettings {
    private var compass = true
    private var rotateGestures = true
    private var tiltGestures = true
    private var myLocationButton = true
    private var zoomGestures = true

    override fun isCompassEnabled() = compass
    override fun setCompassEnabled(enabled: Boolean) { compass = enabled }
    override fun isRotateGesturesEnabled() = rotateGestures
    override fun setRotateGesturesEnabled(enabled: Boolean) { rotateGestures = enabled }
    override fun isTiltGesturesEnabled() = tiltGestures
    override fun setTiltGesturesEnabled(enabled: Boolean) { tiltGestures = enabled }
    override fun isMyLocationButtonEnabled() = myLocationButton
    override fun setMyLocationButtonEnabled(enabled: Boolean) { myLocationButton = enabled }
    override fun isZoomGesturesEnabled() = zoomGestures
    override fun setZoomGesturesEnabled(enabled: Boolean) { zoomGestures = enabled }
}

/** Web Mercator with 256-pixel tiles, the camera target at the middle of a [width] x [height] map. */
class FakeProjection(private val camera: CameraPosition, private val width: Int, private val height: Int) : Projection {

    private val scale = 2.0.pow(camera.zoom.toDouble())
    private val centerX = worldX(camera.target.longitude) * scale
    private val centerY = worldY(camera.target.latitude) * scale

    override val visibleRegion: VisibleRegion
        get() = VisibleRegion(
            LatLngBounds(
                fromScreenLocation(Point(0, height)),
                fromScreenLocation(Point(width, 0))
            )
        )

    override fun fromScreenLocation(point: Point): LatLng {
        val x = (centerX + point.x - width / 2.0) / scale
        val y = (centerY + point.y - height / 2.0) / scale
        return LatLng(latitude(y), x / TILE * 360.0 - 180.0)
    }

    override fun toScreenLocation(location: LatLng): Point = Point(
        (worldX(location.longitude) * scale - centerX + width / 2.0).toInt(),
        (worldY(location.latitude) * scale - centerY + height / 2.0).toInt()
    )

    companion object {
        private const val TILE = 256.0

        fun worldX(longitude: Double) = (longitude + 180.0) / 360.0 * TILE

        fun worldY(latitude: Double): Double {
            val sinLat = sin(Math.toRadians(latitude.coerceIn(-85.0511, 85.0511)))
            return (0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * PI)) * TILE
        }

        fun latitude(worldY: Double): Double = Math.toDegrees(2 * atan(exp((0.5 - worldY / TILE) * 2 * PI)) - PI / 2)

        fun center(bounds: LatLngBounds) = LatLng(
            latitude((worldY(bounds.southwest.latitude) + worldY(bounds.northeast.latitude)) / 2),
            (bounds.southwest.longitude + bounds.northeast.longitude) / 2
        )

        /** The largest zoom that shows all of [bounds] inside [padding] pixels of the edges. */
        fun zoomToFit(bounds: LatLngBounds, width: Int, height: Int, padding: Int): Float {
            val boundsWidth = max(worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude), 1e-9)
            val boundsHeight = max(worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude), 1e-9)
            val fitWidth = max(width - 2 * padding, 1) / boundsWidth
            val fitHeight = max(height - 2 * padding, 1) / boundsHeight
            return log2(min(fitWidth, fitHeight)).toFloat()
        }
    }
}
