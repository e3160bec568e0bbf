/*
 * Drives the home screen map by turning camera moves, idles and clicks into LiveData events,
 * marker refreshes and a single enlarged "big" marker. Members not declared here, such as
 * doNotUseThisMap, displayMarkers, polyline, polygons or getMarkers, come from the delegated
 * interfaces, so most work is forwarded to mapDelegate, aroundMeMapDelegate or
 * proximityMapDelegate. onMapReady must run first: it hands the map to mapDelegate, initialises
 * the around-me delegate with it and only then installs the listeners through setOptions. The
 * move, idle and click handlers share the camera fields (last positions, zoom, bearing, debounce
 * job), so changing one handler affects what the others read.
 */
package com.calberio.homearoundme.ui.home

import android.content.Context

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult
import com.calberio.core.data.network.shouldDisplayCompass
import com.calberio.core.util.generics.sendWhenChanged
import com.calberio.core.util.getModeIconUrl
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.DisruptionPlace
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.homearoundme.data.model.aroundme.map.BikePark
import com.calberio.homearoundme.data.model.aroundme.map.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.map.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.map.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.map.FavoritePlace
import com.calberio.homearoundme.data.model.aroundme.map.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.Park
import com.calberio.homearoundme.data.model.aroundme.map.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.map.PointOfInterest
import com.calberio.homearoundme.data.model.aroundme.map.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.map.StopArea
import com.calberio.homearoundme.data.model.aroundme.toMapItem
import com.calberio.homearoundme.domain.DrawZoneShapeUseCase
import com.calberio.homearoundme.domain.offsetLongitude
import com.calberio.homearoundme.tools.quadtree.toBoundingBox
import com.calberio.homearoundme.ui.aroundme.AroundMeMapClusterDelegate
import com.calberio.homearoundme.ui.aroundme.IAroundMeMapDelegate
import com.calberio.homearoundme.ui.home.search.ProximityMapDelegate
import com.calberio.log.Timber
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.SphericalUtil
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.MapType
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.feature.homearoundme.v2.MapStyle
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.favorites.FavoritePlacesMapDelegate
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.sharedextensions.getThemeColorStateList
import com.`is`.android.sharedextensions.toBitmap
import com.`is`.android.tools.MapTools

import java.util.ConcurrentModificationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each interface is forwarded to the matching constructor delegate, so members overridden here
 * (cleanup, setOptions) replace the delegate's version for calls made through this class.
 */
@Suppress("TooManyFunctions")
class HomeMapViewModel internal constructor(
    context: Context,
    val isProximityV2Enabled: Boolean,
    private val appNetworkManager: AppNetworkManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val apiAvailability: ApiAvailability,
    internal val mapDelegate: MapKitViewModelDelegate,
    internal val aroundMeMapDelegate: IAroundMeMapDelegate,
    internal val proximityMapDelegate: ProximityMapDelegate,
    private val tagManager: SDKTagManager,
    private val drawZoneShape: DrawZoneShapeUseCase,
    private val mapFavoritePlaces: FavoritePlacesMapDelegate,
) : ViewModel(),
    OnMapReadyCallback,
    IMapKitViewModelDelegate by mapDelegate,
    IAroundMeMapDelegate by aroundMeMapDelegate,
    ProximityMapDelegate by proximityMapDelegate {

    // region Map clicks LiveData
    private val _mapClicked = MutableLiveData<Event<LatLng>>()
    private val _mapLongClicked = MutableLiveData<Event<LatLng>>()
    /**
     * Internal, unlike the other click streams, so it can be written from outside this class.
     */
    internal val _markerClicked = MutableLiveData<Event<MapItem>>()
    internal val _mapStateChanged = MutableLiveData<Event<Boolean>>()
    private val _mapStartedMoving = MutableLiveData<Event<Unit>>()
    private val _polygonClicked = MutableLiveData<Event<Polygon>>()
    /**
     * Read-only views of the mutable fields above, so observers cannot emit their own events.
     */
    val mapClicked: LiveData<Event<LatLng>> = _mapClicked
    val mapLongClicked: LiveData<Event<LatLng>> = _mapLongClicked
    val markerClicked: LiveData<Event<MapItem>> = _markerClicked
    val mapStateChanged: LiveData<Event<Boolean>> = _mapStateChanged
    val mapStartedMoving: LiveData<Event<Unit>> = _mapStartedMoving
    val polygonClicked: LiveData<Event<Polygon>> = _polygonClicked
    // endregion

    internal var currentZoomLevel: Float = 0f

    /**
     * Last result of the zoom-out comparison in onCameraMove, passed to sendWhenChanged as the
     * previous value.
     */
    internal var hasZoomedOut: Boolean = false

    internal val _isZoomingOutEvent = MutableLiveData<Event<Boolean>>()
    val isZoomingOutEvent: LiveData<Event<Boolean>> = _isZoomingOutEvent

    /**
     * Starts true so the map counts as zoomed in enough until the first camera move computes
     * otherwise.
     */
    var hasZoomedInEnoughToRequest: Boolean = true
        internal set
    internal val _isZoomedInEnoughToRequestEvent = MutableLiveData<Event<Boolean>>()
    val isZoomedInEnoughToRequestEvent: LiveData<Event<Boolean>> = _isZoomedInEnoughToRequestEvent

    private val _mapPositionChanged = MutableLiveData<Event<Unit>>()
    val mapPositionChanged: LiveData<Event<Unit>> = _mapPositionChanged

    internal val _mapPositionStableEvent: MutableLiveData<Event<LatLng>> = MutableLiveData()
    val mapPositionStableEvent: LiveData<Event<LatLng>>
        get() = _mapPositionStableEvent

    private val _mapZoomLevelEvent: MutableLiveData<Event<Float>> = MutableLiveData()
    val mapZoomLevelEvent: LiveData<Event<Float>>
        get() = _mapZoomLevelEvent

    // region Camera position variables
    internal var lastMapPositionRequested: LatLng? = null
    /**
     * Set when a marker or list item is clicked; the next camera idle adopts it as lastMapPosition
     * and skips the server-distance check, while a non-API camera move clears it.
     */
    private var mapIdleForMarkerPosition: LatLng? = null
    /**
     * Position that setMapPadding recentres on; written by camera moves, idles and
     * setCameraMapToLastPosition.
     */
    var lastMapPosition: LatLng? = null
    /**
     * Turns false on the first camera move not flagged as API-driven.
     */
    var mapCenteredOnUserPosition: Boolean = true
        internal set

    /**
     * Written on every camera move; being a StateFlow, repeated equal bearings reach the LiveData
     * only once.
     */
    private val _bearing = MutableStateFlow(0f)
    val bearing: LiveData<Float> = _bearing.asLiveData()
    // endregion

    // region Map's markers variables
    internal val favoritePlaceMarkers = LinkedHashMap<String, Marker>()
    // endregion
    private var customPositionMarker: Marker? = null

    /**
     * Job started by onCameraIdle once the map has moved far enough; the next move or idle cancels
     * it, so only the last stop's work is allowed to finish.
     */
    private var mapIdleDebounceDelay: Job? = null

    /**
     * Runs only when the services check succeeds; it seeds the zoom level from resources and
     * stores the same last position in both lastMapPosition and lastMapPositionRequested, so the
     * first idle measures distance from that point.
     */
    init {
        if (hasPlayService(context)) {
            viewModelScope.launch {
                currentZoomLevel = ResourcesCompat.getFloat(context.resources, R.dimen.around_me_map_zoom_level)
                val lastPosition = locationClient.getLastPositionInBoundsOrNetworkPosition()
                lastMapPosition = lastPosition
                lastMapPositionRequested = lastPosition
                whenMapIsReady(HomeMapViewModelClosure1x1(this@HomeMapViewModel, lastPosition, this))
            }
        }
    }

    /**
     * Passes this view model and the fragment context to proximityMapDelegate.emitToMap.
     */
    fun listenToMapOptionsChanges(fragmentContext: Context) {
        proximityMapDelegate.emitToMap(this, fragmentContext)
    }

    /**
     * Order matters: the around-me delegate is initialised with mapDelegate after it has received
     * the map, and listeners are installed last.
     */
    override fun onMapReady(map: MapKit) {
        mapDelegate.onMapReady(map)
        aroundMeMapDelegate.initMap(mapDelegate)
        map.setOptions()
    }

    // region on lifecycle events
    public override fun onCleared() {
        // Marker, option and shape collections are emptied before the delegates run their own
        // cleanup, and super.onCleared runs last.
        aroundMeMapDelegate.getMarkers().clear()
        aroundMeMapDelegate.markerOptions.clear()
        mapDelegate.polyline.clear()
        mapDelegate.circles.clear()
        mapDelegate.polygons.clear()
        aroundMeMapDelegate.cleanup()
        mapDelegate.onCleared()
        proximityMapDelegate.cleanup()
        super.onCleared()
    }

    // the delegates are cleaned up in onCleared
    override fun cleanup() {}

    /**
     * Marker display runs in viewModelScope; any exception is logged as a warning instead of
     * reaching the caller.
     */
    fun resume() {
        viewModelScope.launch {
            try {
                aroundMeMapDelegate.displayMarkers()
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }
    // endregion

    // region Map Listeners
    private val onCameraMoveStarted =
        MapKit.OnCameraMoveStartedListener { reason ->
            when (reason) {
                // Reason 1 emits mapStateChanged(false) and mapStartedMoving, and clears
                // mapMovedByApi so onCameraMove records the positions of this move.
                1 -> {
                    _mapStateChanged.value = Event(false)
                    _mapStartedMoving.value = Event(Unit)
                    mapMovedByApi = false
                }
                // Reasons 2 and 3 set mapMovedByApi, so onCameraMove will neither overwrite
                // lastMapPosition nor clear mapCenteredOnUserPosition; any other reason leaves the
                // flag as it was.
                2 -> { mapMovedByApi = true }
                3 -> { mapMovedByApi = true }
                else -> { }
            }
        }

    /**
     * On idle, markers are redrawn and then either the clicked marker position is adopted or the
     * distance to the last requested position is checked. Example: requested at A, camera stops 25
     * units away at a high enough zoom, 25 >= 10, so A is replaced and a job starts; at 8 away
     * nothing happens and A stays, so small moves add up.
     */
    private val onCameraIdle =
        MapKit.OnCameraIdleListener {
            doNotUseThisMap?.let { map ->
                val zoomLevel = map.cameraPosition.zoom
                updateDebugZoom(map)
                try {
                    displayMarkers()
                } catch (e: Exception) {
                    Timber.w(e)
                }
                val cameraPosition = map.cameraPosition.target
                // Any pending job from an earlier idle is cancelled before deciding whether to
                // start a new one.
                mapIdleDebounceDelay?.cancel()
                // The marker-click branch takes priority, so an idle that follows a click never
                // starts a server job.
                if (mapIdleForMarkerPosition != null) {
                    // the map just finished moving because of a marker clicked
                    lastMapPosition = mapIdleForMarkerPosition
                    mapIdleForMarkerPosition = null
                } else if (lastMapPositionRequested != null) {
                    lastMapPosition = cameraPosition
                    // The branch test above guarantees lastMapPositionRequested is non-null when
                    // it is read here.
                    val distance = SphericalUtil.computeDistanceBetween(lastMapPositionRequested!!, cameraPosition)
                    // Both the distance and the zoom threshold must hold; a far move at low zoom
                    // updates lastMapPosition but not lastMapPositionRequested.
                    val hasZoomedInEnoughToRequestService = zoomLevel >= getZoomLevelToRequestServerOnMove()

                    if (distance >= MAP_METER_DISTANCE_TO_REQUEST_SERVER && hasZoomedInEnoughToRequestService) {
                        lastMapPositionRequested = cameraPosition
                        // The job is stored so the next camera move or idle can cancel it.
                        mapIdleDebounceDelay = viewModelScope.async(
                            block = HomeMapViewModelOnCameraIdleOnCameraIdleClosure1x1(this@HomeMapViewModel, map),
                        )
                    }
                }
            }
        }

    /**
     * Runs on every camera frame: cancels the pending idle job, publishes bearing, tracks non-API
     * moves, updates visible bounds, emits zoom-state changes and redraws markers for the visible
     * area.
     */
    private val onCameraMove = MapKit.OnCameraMoveListener {
        doNotUseThisMap?.let { map ->
            val zoomLevel = map.cameraPosition.zoom
            // Cancelling here means a job started at one idle is dropped as soon as the camera
            // moves again.
            mapIdleDebounceDelay?.cancel()
            _bearing.value = map.cameraPosition.bearing
            // Only moves not flagged by onCameraMoveStarted as API-driven count as the position
            // the map was moved to.
            if (!mapMovedByApi) {
                _mapPositionChanged.value = Event(Unit)
                lastMapPosition = map.cameraPosition.target
                mapIdleForMarkerPosition = null
                mapCenteredOnUserPosition = false
            }
            // update the visible bounds in aroundMeMapDelegate
            updateVisibleBounds(map.projection.visibleRegion.latLngBounds)
            // determine if map is zooming out (compare to current value)
            (zoomLevel < currentZoomLevel).sendWhenChanged(
                hasZoomedOut,
                HomeMapViewModelOnCameraMoveOnCameraMoveClosure1x1(this@HomeMapViewModel),
            )
            // determine if the zoom level is high enough to request the server
            (zoomLevel >= getZoomLevelToRequestServerOnMove()).sendWhenChanged(
                hasZoomedInEnoughToRequest,
                HomeMapViewModelOnCameraMoveOnCameraMoveClosure1x2(this@HomeMapViewModel),
            )
            // Stored only after both comparisons, so the next frame compares with this one.
            // Example: stored 15, new 14.5, so 14.5 < 15 is true; at the following frame 14.5 is
            // the reference.
            this@HomeMapViewModel.currentZoomLevel = zoomLevel
            // display the markers of the visible bounds
            try {
                // Only ConcurrentModificationException is caught here; any other exception from
                // marker display propagates out of the listener, unlike in onCameraIdle.
                displayMarkersOnMove()
            } catch (e: ConcurrentModificationException) {
                // catch when markers is being modified on zoom
                Timber.d(e)
            }
        }
    }
    // endregion

    fun setMapPadding(shouldMoveCamera: Boolean, left: Int, top: Int, right: Int, bot: Int) {
        // Forwards to the map-taking overload, then recentres on lastMapPosition at
        // currentZoomLevel only when asked and a position is known.
        doNotUseThisMap?.let { map ->
            setMapPadding(map, left, top, right, bot)
            if (shouldMoveCamera) {
                lastMapPosition?.let { moveMapTo(map, it, currentZoomLevel) }
            }
        }
    }

    /**
     * Fetches the position in viewModelScope, runs the camera closure on the main dispatcher, then
     * tracks the event and asks for an exact location; the returned Job lets callers cancel or
     * wait.
     */
    fun animateToUserPosition(): Job = viewModelScope.launch {
        val lastPosition = locationClient.getLastOrNetworkPosition()
        withContext(
            dispatcherProvider.main,
            HomeMapViewModelAnimateToUserPositionClosure1x1(this@HomeMapViewModel, lastPosition),
        )
        tagManager.track(HomeMapViewModelAnimateToUserPositionClosure1x2)
        locationClient.requestExactLocation()
    }

    fun resetBigMarker() {
        resetCurrentBigMarker()
    }

    /**
     * Becomes null when no map is available.
     */
    fun setCameraMapToLastPosition() {
        lastMapPosition = doNotUseThisMap?.cameraPosition?.target
    }

    /**
     * True only for ConnectionResult.SUCCESS; every other status counts as unavailable.
     */
    fun hasPlayService(context: Context): Boolean = apiAvailability.areServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * Draws every zone shape into the shared circle, polyline and polygon lists and, when
     * zoomOnShapes is true, saves the camera and then animates to the shapes' bounds.
     */
    fun drawZone(zoneShapes: List<ZoneShape>, zoomOnShapes: Boolean) {
        val builder = LatLngBounds.Builder()

        // save the current camera position and zoom level
        if (zoomOnShapes) {
            // The current zoom and target are saved into savedZoomLevel and savedPosition before
            // the camera is moved.
            doNotUseThisMap?.let { map ->
                savedZoomLevel = map.cameraPosition.zoom
                savedPosition = map.cameraPosition.target
            }
        }

        // drawZoneShape receives the bounds builder, so each drawn shape can extend the bounds
        // used below.
        doNotUseThisMap?.let { map ->
            zoneShapes.forEach { zoneShape ->
                drawZoneShape(
                    map,
                    zoneShape,
                    builder,
                    circles,
                    polyline,
                    polygons,
                )
            }
        }

        if (zoomOnShapes) {
            // build() throws when no point was included, for example with an empty zoneShapes
            // list; runCatching turns that into null, so the camera does not move.
            runCatching { builder.build() }.getOrNull()?.let {
                // give some padding to our builder's bounds
                val correctedBounds = it.let { bound ->
                    LatLngBounds(
                        bound.southwest.offsetLongitude(-5.0, -1.05),
                        bound.northeast.offsetLongitude(5.0, 1.05),
                    )
                }
                // Padding is 0 because the bounds were already widened by offsetLongitude on both
                // corners.
                doNotUseThisMap?.let { map ->
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(correctedBounds, 0))
                }
            }
        }
    }

    /**
     * Decodes the encoded shape string with MapTools.decode and draws the points as one polyline
     * of the given color, added to the shared polyline list.
     */
    fun drawShape(shape: String, color: Int) {
        Timber.d("Drawing a shape on the map")
        val latLngList = mutableListOf<LatLng>()

        val shapeLines: List<LatLng> = MapTools.decode(shape)

        latLngList.addAll(shapeLines)
        doNotUseThisMap?.let { map ->
            drawZoneShape.drawLine(
                map,
                polyline,
                latLngList,
                color,
            )
        }
    }

    /**
     * Removes every polygon whose id is not in staticPolygons; null entries pass the filter
     * because contains(null) is false, and polygon?.remove() then does nothing for them.
     */
    fun removePolygon() {
        val polygonIds = staticPolygons().map { it.id }
        polygons.filter {
            !polygonIds.contains(it?.id)
        }.forEach { polygon ->
            polygon?.remove()
        }

        // Also drops entries from the list with a predicate built from the same static ids.
        polygons.removeAll(HomeMapViewModelRemovePolygonClosure3(polygonIds))
    }

    /**
     * All circles are removed from the map and the list; unlike polygons and lines, none are kept.
     */
    private fun removeCircles() {
        circles.forEach { circle ->
            circle?.remove()
        }
        circles.clear()
    }

    /**
     * Same pattern as removePolygon, keeping lines whose ids appear in staticShapes.
     */
    private fun removeShape() {
        val lineIds = staticShapes().map { it.id }
        polyline
            .filter { !lineIds.contains(it?.id) }
            .forEach { it?.remove() }
        polyline.removeAll(HomeMapViewModelRemoveShapeClosure3(lineIds))
    }

    /**
     * Clears non-static lines, non-static polygons and all circles, in that order.
     */
    fun removeDrawables() {
        Timber.d("Removing all drawables from the map.")
        removeShape()
        removePolygon()
        removeCircles()
    }

    /**
     * The category is set inside a coroutine and markers are redrawn afterwards in the same
     * coroutine.
     */
    fun filterMapFromCategoryChange(category: ProximityFilters.Category) {
        viewModelScope.launch {
            filteringDelegate.setCategory(category)
            finishFiltering()
        }
    }

    /**
     * Runs synchronously, unlike the single-category overload; a null list is passed to setFilters
     * unchanged.
     */
    internal fun filterMapFromCategoryChange(categoryList: List<ProximityFilters>?) {
        filteringDelegate.setFilters(categoryList)
        finishFiltering()
    }

    /**
     * The when covers both MapStyle values, so adding a style requires a new branch here.
     */
    internal fun setMapStyle(style: MapStyle) {
        doNotUseThisMap?.let {
            it.setMapType(
                when (style) {
                    MapStyle.DEFAULT -> MapType.MAP_TYPE_NORMAL
                    MapStyle.SATELLITE -> MapType.MAP_TYPE_SATELLITE
                },
            )
        }
    }

    /**
     * Redraws markers after a filter change; failures are logged rather than thrown.
     */
    private fun finishFiltering() {
        try {
            displayMarkers()
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * Only in AROUND_ME mode does the click mark the next idle as marker-driven; in other modes
     * that idle goes through the distance check. The camera closure waits for the map on the main
     * dispatcher, while enlargement happens immediately.
     */
    fun mapItemClicked(context: Context, currentMode: HomeViewModel.HomeMode, mapItem: MapItem) {
        tagManager.track(HomeMapViewModelMapItemClickedClosure(mapItem, this))
        if (currentMode == HomeViewModel.HomeMode.AROUND_ME) {
            mapIdleForMarkerPosition = mapItem.latLng
        }
        viewModelScope.launch(dispatcherProvider.main) {
            whenMapIsReady(HomeMapViewModelMapItemClickedClosure2x1(this@HomeMapViewModel, mapItem))
        }
        setCurrentBigMarker(context, mapItem)
    }

    /**
     * Clears drawn shapes, draws the item's shapes with zooming, and enlarges a marker only for
     * DisruptionPlace items.
     */
    fun proximityZoneItemClicked(context: Context, item: ZoneItem) {
        removeDrawables()
        drawZone(item.shapes, true)
        if (item is DisruptionPlace) {
            setCurrentBigMarker(context, item.toMapItem())
        }
    }

    /**
     * Unlike mapItemClicked, the idle position is recorded for every mode; conversion or
     * enlargement errors are only logged.
     */
    fun proximityListItemClicked(context: Context, item: ProximityItem) {
        mapIdleForMarkerPosition = item.latLng
        viewModelScope.launch(dispatcherProvider.main) {
            whenMapIsReady(HomeMapViewModelProximityListItemClickedClosure1x1(this@HomeMapViewModel, item))
        }
        try {
            setCurrentBigMarker(context, item.toMapItem())
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Returns the count of quadtree items inside the visible bounds as text, "NotFound" when the
     * delegate is not an AroundMeMapClusterDelegate or has no quadtree, and "Error" on any
     * exception, such as a null map.
     */
    fun getItemsInBounds(): String {
        return try {
            val quadTree = (aroundMeMapDelegate as? AroundMeMapClusterDelegate)?.quadTree
            quadTree?.intersect(doNotUseThisMap!!.projection.visibleRegion.latLngBounds.toBoundingBox())?.size?.toString() ?: "NotFound"
        } catch (e: Exception) {
            "Error"
        }
    }

    fun updateZoomGestures(enable: Boolean) {
        Timber.d("isZoomGesturesEnabled : $enable")
        doNotUseThisMap?.uiSettings?.isZoomGesturesEnabled = enable
    }

    /**
     * The compass follows rotation, so disabling rotation also hides the compass.
     */
    fun updateRotateGestures(enable: Boolean) {
        Timber.d("isRotateGesturesEnabled : $enable")
        doNotUseThisMap?.uiSettings?.isRotateGesturesEnabled = enable
        doNotUseThisMap?.uiSettings?.isCompassEnabled = enable
    }

    // region define map handlers
    override fun MapKit.setOptions() {
        // Installs every listener on the map; onMapReady calls it after both delegates hold the
        // map.
        updateZoomGestures(true)
        setOnCameraMoveStartedListener(onCameraMoveStarted)
        setOnCameraMoveListener(onCameraMove)
        setOnCameraIdleListener(onCameraIdle)
        setOnMapClickListener {
            _mapClicked.value = Event(it)
        }
        setOnMapLongClickListener {
            _mapLongClicked.value = Event(it)
        }
        this.setOnMarkerClickListener(HomeMapViewModelSetOptionsClosure3(this, this@HomeMapViewModel))
        // A polygon whose tag is a PolygonClickListener handles the click itself; the event is
        // posted either way, so observers may receive it after this call returns.
        this.setOnPolygonClickListener {
            Timber.d("Clicked on Polygon listener with tag : ${it.tag}")

            (it.tag as? PolygonClickListener)?.onClick()
            _polygonClicked.postValue(Event(it))
        }
        // Rotation and compass are both set from the same network flag.
        uiSettings.setRotateGesturesEnabled(appNetworkManager.network.shouldDisplayCompass())
        uiSettings.setCompassEnabled(appNetworkManager.network.shouldDisplayCompass())
        addFavoritePlacesToMap()
    }

    /**
     * Runs only when the delegate reports new favorite places; the flow is set to run upstream on
     * IO, each marker batch is handed to the closure on Main, and collection lives in
     * viewModelScope, so it stops when the view model is cleared.
     */
    private fun addFavoritePlacesToMap() {
        if (mapFavoritePlaces.hasNewFavoritePlaces) {
            mapFavoritePlaces
                .favoritePlaceMarkers()
                .onEach { markers ->
                    // the markers are added to the map on the main thread
                    withContext(
                        Dispatchers.Main,
                        HomeMapViewModelAddFavoritePlacesToMapClosure1x1(this@HomeMapViewModel, markers),
                    )
                }
                .flowOn(Dispatchers.IO)
                .launchIn(viewModelScope)
        }
    }

    /**
     * Enlarges the marker of an item. It returns early when the item is already the big marker or
     * is a FavoritePlace, reuses the item's marker or adds the item and a new marker, shrinks the
     * previous big marker, clears drawn shapes and animates the icon from scale 1 to 2.
     */
    private fun setCurrentBigMarker(context: Context, item: MapItem) {
        try {
            // Comparing ids keeps a repeated click on the same item from animating the marker a
            // second time.
            if (item.id == currentBigMarker?.first?.id || item is FavoritePlace) return
            // Set before addMarker, so a newly created marker is built with the FULL marker type.
            item.markerType = MapItem.MarkerType.FULL
            var itemMarker = getMarkers()[item.id]
            if (itemMarker == null) {
                addItem(item)
                itemMarker = addMarker(item)
                itemMarker?.let { getMarkers()[item.id] = it }
            }
            // Runs after the new marker is found, so the old big marker is shrunk before
            // currentBigMarker is replaced.
            resetCurrentBigMarker()
            removeDrawables()
            itemMarker?.let { currentMarker ->
                currentMarker.zIndex = 1f
                currentBigMarker = item to currentMarker
                val brand = (item as? AroundMeItem.Branded)?.brand
                // Branch order matters: a branded item uses its brand even if it also has a poi or
                // a mode.
                when {
                    brand != null ->
                        mapDelegate.animateMarkerItemSize(
                            brand,
                            item.shouldHaveBorder(context),
                            iconSize = getMarkerSizeFromItem(item),
                            marker = currentMarker,
                            fromToValues = (1f to 2f),
                        )
                    // Items whose poi is null get no animation but still become the big marker.
                    item is AroundMeItem.HasPoi ->
                        item.poi?.let { poi ->
                            mapDelegate.animateMarkerItemSize(
                                poi,
                                getMarkerSizeFromItem(item),
                                currentMarker,
                                fromToValues = (1f to 2f),
                            )
                        }
                    item is AroundMeItem.Modded ->
                        item.modeImageName?.let {
                            // modeImageName is tried first and mode is the fallback; when both are
                            // null nothing is animated.
                            mapDelegate.animateMarkerItemSize(
                                it.getModeIconUrl(),
                                getMarkerSizeFromItem(item),
                                currentMarker,
                                fromToValues = (1f to 2f),
                            )
                        } ?: item.mode?.let { mode -> // When no mode image name
                            mapDelegate.animateMarkerItemSize(
                                mode,
                                getMarkerSizeFromItem(item),
                                currentMarker,
                                fromToValues = (1f to 2f),
                            )
                        }
                    else ->
                        mapDelegate.animateMarkerItemSize(
                            getMarkerSizeFromItem(item),
                            item.iconRes,
                            item.colorRes,
                            currentMarker,
                            fromToValues = (1f to 2f),
                        )
                }
            }
        } catch (e: Exception) {
            // Any failure during enlargement is logged and the call returns without rethrowing.
            Timber.d(e)
        }
    }

    /**
     * Adds a 38 dp icon tinted with colorPrimary and anchored at its bottom centre; the marker is
     * stored so resetCurrentBigMarker can remove it.
     */
    fun setCustomPositionMarker(position: LatLng, context: Context) {
        doNotUseThisMap?.let { map ->
            val markerOptions = MarkerOptions().position(position).anchor(0.5f, 1f)
            val customMarker =
                context.getCompatDrawable(R.drawable.ic_poi_white_24dp)?.let { drawable ->
                    DrawableCompat.setTintList(
                        drawable,
                        context.getThemeColorStateList(R.attr.colorPrimary),
                    )
                    drawable.toBitmap(context.dp2px(38), context.dp2px(38))
                }

            val customMarkerOptions =
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(customMarker!!))
            map.addMarker(customMarkerOptions)?.let { marker ->
                customPositionMarker = marker
            }
        }
    }

    /**
     * Puts the big marker back at zIndex 0 and animates it from 2 down to 1, then removes the
     * custom position marker and clears both references.
     */
    private fun resetCurrentBigMarker() {
        currentBigMarker?.let { (item, marker) ->
            marker ?: return@let
            // Reset its zIndex
            marker.zIndex = 0f
            // Shrink the marker back to its normal size
            item.animateIconSize(mapDelegate, marker, 2f to 1f) { getMarkerSizeFromItem(it) }
        }
        customPositionMarker?.remove()
        customPositionMarker = null
        currentBigMarker = null
    }

    /**
     * Maps an item type to a mode string; the first matching type wins, so subtype order matters,
     * and unmatched types give null. BikeRentalAgency and BikePark share BIKEPARK, and
     * ChargingStation and Park share PARK.
     */
    @Suppress("LongMethod", "ComplexMethod")
    internal fun getMapItemMode(item: MapItem): String? {
        val mode: String? =
            when {
                item is RideSharingPark -> Modes.RSP.toString()
                item is BikeRentalAgency -> Modes.BIKEPARK.toString()
                item is BikePark -> Modes.BIKEPARK.toString()
                item is ChargingStation -> Modes.PARK.toString()
                item is SecureBikePark -> Modes.SECUREBIKEPARK.toString()
                item is BikeSharingStation -> Modes.BIKESHARINGSTATION.toString()
                item is CarSharingStation -> Modes.CARSHARINGSTATION.toString()
                item is RideSharingStation -> Modes.RIDESHARINGSTATION.toString()
                item is Park -> Modes.PARK.toString()
                item is PointOfSale -> "POINTOFSALE"
                item is ParkAndRide -> Modes.PARKANDRIDE.toString()
                item is RideSharingAd -> Modes.RIDESHARINGAD.toString()
                item is ClusteredLineStopPoint -> item.mode.toString()
                item is StopArea -> item.mode.toString()
                item is FreeFloatingVehicle -> item.mode.toString()
                item is PointOfInterest -> "PLACE"
                else -> null
            }
        return mode
    }

    private fun updateDebugZoom(map: MapKit) {
    }
    // endregion

    companion object {
        internal const val MAP_IDLE_DELAY = 500L
        /**
         * Compared in onCameraIdle with the distance between lastMapPositionRequested and the idle
         * camera target.
         */
        private const val MAP_METER_DISTANCE_TO_REQUEST_SERVER = 10
    }
}
