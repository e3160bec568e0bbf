package com.calberio.maps.google

import android.os.Bundle
import com.calberio.maps.MapKit
import com.calberio.maps.MapOptions
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.google.model.toGoogle
import com.google.android.gms.maps.SupportMapFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A Google map fragment that gives its map as a [MapKit].
 */
open class GoogleSupportMapFragment : SupportMapFragment() {

    /** Calls [callback] with the map once it is ready (at once when it already is). */
    fun getMapAsync(callback: OnMapReadyCallback) {
        getMapAsync(com.google.android.gms.maps.OnMapReadyCallback { googleMap -> callback.onMapReady(GoogleMapKit(googleMap)) })
    }

    suspend fun awaitMap(): MapKit = suspendCancellableCoroutine { continuation ->
        getMapAsync(OnMapReadyCallback { continuation.resume(it) })
    }

    companion object {
        /** The key under which the Google map fragment reads its options from its arguments. */
        internal const val MAP_OPTIONS_ARGUMENT = "MapOptions"

        internal fun argumentsOf(options: MapOptions?): Bundle = Bundle().apply {
            options?.let { putParcelable(MAP_OPTIONS_ARGUMENT, it.toGoogle()) }
        }

        @JvmStatic
        fun newInstance(options: MapOptions? = null): GoogleSupportMapFragment =
            GoogleSupportMapFragment().apply { arguments = argumentsOf(options) }
    }
}
