package com.calberio.maps.google.model

import com.calberio.maps.CameraUpdate
import com.calberio.maps.google.ext.toGoogle
import com.google.android.gms.maps.CameraUpdateFactory

/**
 * The Google camera move that does what this [CameraUpdate] asks.
 */
internal fun CameraUpdate.toGoogle(): com.google.android.gms.maps.CameraUpdate = when (this) {
    is CameraUpdate.NewLatLng -> CameraUpdateFactory.newLatLng(latLng.toGoogle())
    is CameraUpdate.NewLatLngZoom -> CameraUpdateFactory.newLatLngZoom(latLng.toGoogle(), zoom)
    is CameraUpdate.NewLatLngBounds -> CameraUpdateFactory.newLatLngBounds(bounds.toGoogle(), padding)
    is CameraUpdate.ZoomTo -> CameraUpdateFactory.zoomTo(zoom)
}
