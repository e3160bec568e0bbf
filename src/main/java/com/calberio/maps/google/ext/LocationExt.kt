package com.calberio.maps.google.ext

import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds

/**
 * Converts a [LatLng] object to its Google library's version ([com.google.android.gms.maps.model.LatLng])
 */
internal fun com.calberio.maps.model.LatLng.toGoogle(): com.google.android.gms.maps.model.LatLng {
    return com.google.android.gms.maps.model.LatLng(latitude, longitude)
}

/**
 * Converts a Google [com.google.android.gms.maps.model.LatLng] object to its public definition ([LatLng]).
 */
internal fun com.google.android.gms.maps.model.LatLng.toModel() = LatLng(latitude, longitude)

/**
 * Converts a [LatLngBounds] object to its Google library's version ([com.google.android.gms.maps.model.LatLngBounds])
 */
internal fun com.calberio.maps.model.LatLngBounds.toGoogle(): com.google.android.gms.maps.model.LatLngBounds {
    return com.google.android.gms.maps.model.LatLngBounds(southwest.toGoogle(), northeast.toGoogle())
}

/**
 * Converts a Google [com.google.android.gms.maps.model.LatLngBounds] object to its public definition ([LatLngBounds]).
 */
internal fun com.google.android.gms.maps.model.LatLngBounds.toModel(): LatLngBounds {
    return LatLngBounds(southwest.toModel(), northeast.toModel())
}

/**
 * Converts a [LatLng] list to Google library's version as a [com.google.android.gms.maps.model.LatLng] list.
 */
internal fun Iterable<LatLng>.toGoogle(): List<com.google.android.gms.maps.model.LatLng> = map { it.toGoogle() }


/**
 * Converts a Google [com.google.android.gms.maps.model.LatLng] list to its public definition ([LatLng]) list.
 */
internal fun Iterable<com.google.android.gms.maps.model.LatLng>.toModel(): List<LatLng> = map { it.toModel() }
