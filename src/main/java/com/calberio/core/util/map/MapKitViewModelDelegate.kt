/*
 * Serves as the map half of a view model. onMapReady stores the map, applies fixed options and
 * completes a deferred that whenMapIsReady awaits, so each suspend camera, padding and marker call
 * waits for a map and then runs its non-suspend twin on it. Camera moves set mapMovedByApi and
 * record their target in savedPosition and, when a zoom is given, in savedZoomLevel. Icons built
 * from drawables are cached at once in the app-wide mapIconsBitmaps under a key that includes the
 * size. For downloaded icons a placeholder is returned, and the image goes to the Coil target
 * built for the call. onCleared cancels the size animators and drops the map.
 */
package com.calberio.core.util.map

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.animation.BaseInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.calberio.core.R
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.data.transport.getDrawableMap
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.Circle
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Polyline
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlinx.coroutines.CompletableDeferred
import org.koin.core.context.GlobalContext

/**
 * The map part of the view models that show a map: it holds the map once ready, moves its camera, keeps the
 * shapes drawn on it and makes the marker icons (modes, points of interest, operators, remote icons), which
 * are cached for the whole app in [mapIconsBitmaps]. The dependencies are the ones Koin holds unless given.
 */
class MapKitViewModelDelegate(
    private val context: Context = GlobalContext.get().get(),
    override val locationClient: FusedLocationClient = GlobalContext.get().get(),
    private val appNetworkManager: AppNetworkManager = GlobalContext.get().get(),
) : IMapKitViewModelDelegate {

    /**
     * Set by onMapReady and cleared by onCleared; in this class it is read only through
     * doNotUseThisMap.
     */
    private var map: MapKit? = null
    /**
     * Completed by the first ready map. A later onMapReady swaps a completed deferred for one
     * already holding the new map, and onCleared swaps it for a pending one, so awaiting callers
     * suspend until the next map arrives.
     */
    private var mapReady = CompletableDeferred<MapKit>()
    /**
     * Every animator started by animateMarkerSize is kept here so that onCleared can cancel them
     * all.
     */
    private val animators = mutableListOf<ValueAnimator>()

    /**
     * Holds the addresses whose download the url getBitmapDescriptor has already queued. add
     * returns false for an address already present, so no second request is made. Nothing in this
     * class removes entries.
     */
    override val customIconsStack: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Same role as customIconsStack, keyed by operator id, for the operator getBitmapDescriptor.
     */
    override val operatorIconsStack: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    private var lastPosition: LatLng? = null

    /**
     * Until a position is saved, this falls back to the centre of the current network.
     */
    override var savedPosition: LatLng
        get() = lastPosition ?: appNetworkManager.network.location
        set(value) {
            lastPosition = value
        }

    /**
     * Null means no zoom is recorded. Moves to bounds, or moves without a zoom, leave it
     * unchanged.
     */
    override var savedZoomLevel: Float? = null

    /**
     * Refreshed by setOptions on each map that becomes ready.
     */
    override var hasLocation: Boolean = false

    /**
     * This class never adds to or clears these shape lists, nor circles; it only keeps them.
     */
    override var polyline: MutableList<Polyline?> = mutableListOf()

    override var polygons: MutableList<Polygon?> = mutableListOf()

    override val circles: MutableList<Circle?> = mutableListOf()

    @Deprecated("Do not get map instance from this. Use whenMapIsReady once to get it.")
    override val doNotUseThisMap: MapKit?
        get() = map

    /**
     * Set to true by every camera method here and never reset in this class.
     */
    override var mapMovedByApi: Boolean = false

    override fun onMapReady(map: MapKit) {
        this.map = map
        // The options are applied before the deferred completes, so blocks waiting in
        // whenMapIsReady get a map that is already configured.
        map.setOptions()
        if (mapReady.isCompleted) {
            mapReady = CompletableDeferred(map)
        } else {
            mapReady.complete(map)
        }
    }

    /**
     * The block runs in the caller's coroutine once the map exists; if the map is already there,
     * it runs without suspending.
     */
    override suspend fun <R> whenMapIsReady(block: suspend (MapKit) -> R): R = block(mapReady.await())

    override fun MapKit.setOptions() {
        // Uses the default fineLocation = false, so the coarse permission alone enables the
        // my-location layer.
        hasLocation = locationClient.checkLocationPermission()
        isMyLocationEnabled = hasLocation
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isTiltGesturesEnabled = false
    }

    override fun resetCurrentZoomLevel() {
        savedZoomLevel = null
    }

    override suspend fun addMarker(markerOption: MarkerOptions): Marker = whenMapIsReady { it.addMarker(markerOption) }

    override suspend fun setMapPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        whenMapIsReady { setMapPadding(it, paddingLeft, paddingTop, paddingRight, paddingBottom) }
    }

    override fun setMapPadding(map: MapKit, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        map.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    // Camera

    override fun moveMapTo(map: MapKit, latLng: LatLng, zoom: Float?) {
        mapMovedByApi = true
        // With a zoom the camera uses newLatLngZoom; with null, newLatLng keeps the current zoom.
        map.moveCamera(zoom?.let { CameraUpdateFactory.newLatLngZoom(latLng, it) } ?: CameraUpdateFactory.newLatLng(latLng))
        // The requested target is saved, not the position where the camera finally settles.
        savePosition(latLng, zoom)
    }

    override suspend fun moveMapTo(latLng: LatLng, zoom: Float?) {
        whenMapIsReady { moveMapTo(it, latLng, zoom) }
    }

    override fun animateMapTo(map: MapKit, latLng: LatLng, zoom: Float?) {
        mapMovedByApi = true
        map.animateCamera(zoom?.let { CameraUpdateFactory.newLatLngZoom(latLng, it) } ?: CameraUpdateFactory.newLatLng(latLng))
        savePosition(latLng, zoom)
    }

    override suspend fun animateMapTo(latLng: LatLng, zoom: Float?) {
        whenMapIsReady { animateMapTo(it, latLng, zoom) }
    }

    override fun moveMapTo(map: MapKit, latLngBounds: LatLngBounds, padding: Int) {
        mapMovedByApi = true
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding))
        // The bounds' centre is saved with a null zoom, so savedZoomLevel keeps its earlier value.
        savePosition(latLngBounds.center(), null)
    }

    override suspend fun moveMapTo(latLngBounds: LatLngBounds, padding: Int) {
        whenMapIsReady { moveMapTo(it, latLngBounds, padding) }
    }

    override fun animateMapTo(map: MapKit, latLngBounds: LatLngBounds, padding: Int) {
        mapMovedByApi = true
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding))
        savePosition(latLngBounds.center(), null)
    }

    override suspend fun animateMapTo(latLngBounds: LatLngBounds, padding: Int) {
        whenMapIsReady { animateMapTo(it, latLngBounds, padding) }
    }

    private fun savePosition(latLng: LatLng, zoom: Float?) {
        savedPosition = latLng
        zoom?.let { savedZoomLevel = it }
    }

    /**
     * This is the plain average of the corners. For example, sw (48.80, 2.20) and ne (48.90, 2.40)
     * give (48.85, 2.30).
     */
    private fun LatLngBounds.center(): LatLng =
        LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    // Marker icons

    private fun defaultIconSize(): Int = context.resources.getDimensionPixelSize(R.dimen.map_marker_icon_size)

    /**
     * Draws the drawable into a square ARGB_8888 bitmap, size by size pixels.
     */
    private fun Drawable.toIconBitmap(size: Int): Bitmap = toBitmap(size, size, Bitmap.Config.ARGB_8888)

    /**
     * create runs only when the key is missing. Every icon cached through this method has its size
     * in the key.
     */
    private fun cached(key: String, create: () -> Bitmap): BitmapDescriptor =
        mapIconsBitmaps.getOrPut(key) { BitmapDescriptorFactory.fromBitmap(create()) }

    /** The icon that stands for an icon still being downloaded: an empty operator pin. */
    private fun placeholder(size: Int): BitmapDescriptor = cached("placeholder:$size") {
        // mutate() gives this drawable its own state, separate from other users of the resource;
        // !! throws if the resource cannot be loaded.
        ContextCompat.getDrawable(context, R.drawable.operator_poi_layer)!!.mutate().toIconBitmap(size)
    }

    /**
     * This is not cached itself. getBitmapDescriptor caches its result, while the size animations
     * call it afresh.
     */
    private fun circleBitmap(iconRes: Int, colorRes: Int, size: Int): Bitmap =
        getDrawableCircle(context, iconRes, ContextCompat.getColor(context, colorRes)).toIconBitmap(size)

    /**
     * A mode with no map drawable falls back to a black circle icon.
     */
    private fun modeBitmap(mode: Modes, size: Int): Bitmap =
        (mode.getDrawableMap(context) ?: getDrawableCircle(context, R.drawable.ic_mode_circle, ContextCompat.getColor(context, R.color.black)))
            .toIconBitmap(size)

    private fun poiBitmap(poi: PointOfInterestSubCategory, size: Int): Bitmap =
        (getDrawableCircle(poi, context) ?: getDrawableCircle(context, R.drawable.ic_mode_circle, ContextCompat.getColor(context, R.color.black)))
            .toIconBitmap(size)

    /**
     * Hardware bitmaps cannot be drawn on a software Canvas. The downloaded images are later
     * scaled, greyed and badged, so hardware bitmaps are disabled here.
     */
    private fun enqueue(data: String, size: Int, target: Target) {
        val request = ImageRequest.Builder(context)
            .data(data)
            .size(size)
            .allowHardware(false)
            .target(target)
            .build()
        // The request runs asynchronously; the target receives the image, or a failure, later.
        Coil.imageLoader(context).enqueue(request)
    }

    /**
     * Example: size 48 gives the key "res:<iconRes>:<colorRes>:48", so the same drawable at
     * another size is cached separately.
     */
    override fun getBitmapDescriptor(iconSize: Int?, iconRes: Int, colorRes: Int): BitmapDescriptor {
        val size = iconSize ?: defaultIconSize()
        return cached("res:$iconRes:$colorRes:$size") { circleBitmap(iconRes, colorRes, size) }
    }

    override fun getBitmapDescriptor(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        iconSize: Int?,
        onBitmapRetrieved: (code: String?, bitmapDescriptor: BitmapDescriptor?) -> Unit,
    ): BitmapDescriptor {
        val size = iconSize ?: defaultIconSize()
        // The lookup is by operator id alone, so the requested size is not part of this key.
        mapIconsBitmaps[brand.id]?.let { return it }
        // Only the first caller for an operator queues the download. Later callers get the
        // placeholder, and their onBitmapRetrieved is not passed on.
        if (operatorIconsStack.add(brand.id)) {
            enqueue(
                brand.logoUrl,
                size,
                MapKitViewModelDelegateClosure2(brandInPinIcon, context, size, brand, this, onBitmapRetrieved)
            )
        }
        // The placeholder is cached per size, for example under "placeholder:48".
        return placeholder(size)
    }

    override fun getBitmapDescriptor(mode: Modes, iconSize: Int?): BitmapDescriptor {
        val size = iconSize ?: defaultIconSize()
        // Keyed by mode name and size, for example "mode:BUS:48".
        return cached("mode:${mode.name}:$size") { modeBitmap(mode, size) }
    }

    override fun getBitmapDescriptor(poi: PointOfInterestSubCategory, iconSize: Int?): BitmapDescriptor {
        val size = iconSize ?: defaultIconSize()
        return cached("poi:${poi.name}:$size") { poiBitmap(poi, size) }
    }

    override fun getBitmapDescriptor(
        url: String,
        iconSize: Int?,
        onBitmapRetrieved: (code: String?, bitmapDescriptor: BitmapDescriptor?) -> Unit,
    ): BitmapDescriptor {
        val size = iconSize ?: defaultIconSize()
        // An address already in the cache is returned directly, at whatever size it was stored.
        mapIconsBitmaps[url]?.let { return it }
        if (customIconsStack.add(url)) {
            enqueue(url, size, MapKitViewModelDelegateClosure3(size, url, this, onBitmapRetrieved))
        }
        return placeholder(size)
    }

    /** Downloads the image at [url] at [iconSize] and gives it to [applyIconTo]. */
    fun getBitmap(url: String, iconSize: Int, applyIconTo: (Bitmap) -> Unit) {
        // Nothing here caches or deduplicates this download; each call queues a new request.
        enqueue(url, iconSize, MapKitViewModelDelegateGetBitmapTargetClosure(iconSize, applyIconTo))
    }

    override fun addCounterBadgeToMarker(brand: AppNetwork.Operator, counter: Int, iconSize: Int, marker: Marker) {
        // The logo is downloaded again on every call; the target later badges it onto the marker.
        enqueue(brand.logoUrl, iconSize, MapKitViewModelDelegateClosure(iconSize, this, marker, counter))
    }

    /**
     * Sets [bitmap] as the icon of [marker] with a badge of [counter] (the vehicles available);
     * with none available, the icon turns grey.
     */
    fun applyGrayscaleAndBadge(bitmap: Bitmap, marker: Marker, counter: Int) {
        // The icon is grey only when the counter is 0, and the badge is drawn either way, so 0
        // shows a grey icon with "0".
        val icon = if (counter == 0) bitmap.grayscale() else bitmap
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon.withBadge(counter)))
    }

    // Marker animations

    override fun animateMarkerItemSize(
        iconSize: Int,
        iconRes: Int,
        colorRes: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int,
        interpolator: BaseInterpolator
    ) {
        // Locally built icons are animated without a badge.
        animateMarkerSize(iconSize, marker, circleBitmap(iconRes, colorRes, iconSize), null, fromToValues, interpolator, duration)
    }

    override fun animateMarkerItemSize(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        counter: Int?,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int,
        interpolator: BaseInterpolator
    ) {
        // Unlike the local overloads, this one waits for the logo download before the animation
        // starts.
        enqueue(
            brand.logoUrl,
            iconSize,
            MapKitViewModelDelegateAnimateMarkerItemSizeInlinedGetBitmapClosure(
                brandInPinIcon, context, iconSize, this, iconSize, marker, counter, fromToValues, interpolator, duration
            )
        )
    }

    override fun animateMarkerItemSize(
        url: String,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int,
        interpolator: BaseInterpolator
    ) {
        enqueue(
            url,
            iconSize,
            MapKitViewModelDelegateAnimateMarkerItemSizeInlinedGetBitmapClosure2(
                iconSize, this, iconSize, marker, fromToValues, interpolator, duration
            )
        )
    }

    override fun animateMarkerItemSize(
        poi: PointOfInterestSubCategory,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int,
        interpolator: BaseInterpolator
    ) {
        animateMarkerSize(iconSize, marker, poiBitmap(poi, iconSize), null, fromToValues, interpolator, duration)
    }

    override fun animateMarkerItemSize(
        mode: Modes,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int,
        interpolator: BaseInterpolator
    ) {
        animateMarkerSize(iconSize, marker, modeBitmap(mode, iconSize), null, fromToValues, interpolator, duration)
    }

    /**
     * Scales the icon of [marker] from [fromToValues].first to .second times [iconSize] over [duration] ms,
     * with the [badgeCounter] badge when given.
     */
    fun animateMarkerSize(
        iconSize: Int,
        marker: Marker,
        bitmap: Bitmap,
        badgeCounter: Int? = null,
        fromToValues: Pair<Float, Float>,
        interpolator: BaseInterpolator,
        duration: Int
    ) {
        val animator = ValueAnimator.ofFloat(fromToValues.first, fromToValues.second)
        animator.duration = duration.toLong()
        animator.interpolator = interpolator
        animator.addUpdateListener { animation ->
            val size = max(1, (iconSize * (animation.animatedValue as Float)).toInt())
            // Each frame scales the original bitmap, not the previous frame, so quality does not
            // degrade as the animation runs.
            val scaled = Bitmap.createScaledBitmap(bitmap, size, size, true)
            // When badgeCounter is given, the badge is redrawn on every scaled frame.
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(badgeCounter?.let { scaled.withBadge(it) } ?: scaled))
        }
        animators.add(animator)
        animator.start()
    }

    private fun Bitmap.grayscale(): Bitmap {
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // A saturation of 0 turns each colour into its grey level; alpha is kept.
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
        Canvas(result).drawBitmap(this, 0f, 0f, paint)
        return result
    }

    /** This icon with a round badge holding [counter] in its top-right corner. */
    private fun Bitmap.withBadge(counter: Int): Bitmap {
        // Example: a 100-pixel-wide icon gives a radius of 20 and a 120×120 result, with the badge
        // centred at (100, 20) touching the top and right edges.
        val badgeRadius = width / 5f
        val result = Bitmap.createBitmap(width + badgeRadius.toInt(), height + badgeRadius.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Shifting the icon down by the radius leaves room for the badge above it.
        canvas.drawBitmap(this, 0f, badgeRadius, null)
        val cx = result.width - badgeRadius
        val cy = badgeRadius
        val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.map_marker_badge) }
        canvas.drawCircle(cx, cy, badgeRadius, badgePaint)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.white)
            textAlign = Paint.Align.CENTER
            // For a radius of 20, the text is 24 pixels.
            textSize = badgeRadius * 1.2f
            isFakeBoldText = true
        }
        // Counts above 99 show "99+", so the text stays within the circle.
        val text = if (counter > 99) "99+" else counter.toString()
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the text vertically on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        return result
    }

    override fun onCleared() {
        // Cancelling stops update listeners that would otherwise keep setting icons on markers
        // after the clear.
        animators.forEach { it.cancel() }
        animators.clear()
        map = null
        // A pending deferred is kept, so coroutines already waiting on it are resumed by the next
        // onMapReady.
        if (mapReady.isCompleted) mapReady = CompletableDeferred()
    }

    /**
     * Held in the companion, the cache is shared by all delegates and outlives each one; nothing
     * here removes entries.
     */
    companion object {
        /** The marker icons made so far, by mode, point of interest, operator id or icon address. */
        val mapIconsBitmaps: MutableMap<String, BitmapDescriptor> = ConcurrentHashMap()
    }
}
