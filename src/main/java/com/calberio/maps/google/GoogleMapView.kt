package com.calberio.maps.google

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.calberio.maps.MapKit
import com.calberio.maps.MapView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The [MapView] of Google Maps: a Google map view (a FrameLayout) that the screen adds to its layout and
 * whose lifecycle it forwards; its map is given as a [GoogleMapKit].
 */
class GoogleMapView(context: Context) : MapView {

    private val mapView = com.google.android.gms.maps.MapView(context)

    private var mapKit: GoogleMapKit? = null

    override var id: Int
        get() = mapView.id
        set(value) {
            mapView.id = value
        }

    override fun get(): FrameLayout = mapView

    override suspend fun awaitMap(): MapKit = suspendCancellableCoroutine { continuation ->
        getMapAsync { continuation.resume(this) }
    }

    override fun getMapAsync(block: MapKit.() -> Unit) {
        mapView.getMapAsync { googleMap ->
            val kit = mapKit ?: GoogleMapKit(googleMap).also { mapKit = it }
            kit.block()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        mapView.onCreate(bundle)
    }

    override fun onStart() {
        mapView.onStart()
    }

    override fun onResume() {
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
    }

    override fun onStop() {
        mapView.onStop()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        mapKit = null
    }
}
