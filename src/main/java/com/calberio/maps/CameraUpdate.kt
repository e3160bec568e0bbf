package com.calberio.maps

import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds

/**
 * A move of the camera of a [MapKit], made by [CameraUpdateFactory]; each map implementation applies it
 * with its own SDK.
 */
sealed class CameraUpdate {
    /** Centres the map on [latLng], keeping the zoom. */
    data class NewLatLng(val latLng: LatLng) : CameraUpdate()

    /** Centres the map on [latLng] at [zoom]. */
    data class NewLatLngZoom(val latLng: LatLng, val zoom: Float) : CameraUpdate()

    /** Shows all of [bounds], [padding] pixels inside the edges of the map. */
    data class NewLatLngBounds(val bounds: LatLngBounds, val padding: Int) : CameraUpdate()

    /** Zooms to [zoom], keeping the centre. */
    data class ZoomTo(val zoom: Float) : CameraUpdate()
}

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng): CameraUpdate = CameraUpdate.NewLatLng(latLng)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate.NewLatLngZoom(latLng, zoom)

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate.NewLatLngBounds(bounds, padding)

    @JvmStatic
    fun newZoom(zoom: Float): CameraUpdate = CameraUpdate.ZoomTo(zoom)

    @JvmStatic
    fun newZoom(zoom: Int): CameraUpdate = CameraUpdate.ZoomTo(zoom.toFloat())
}
