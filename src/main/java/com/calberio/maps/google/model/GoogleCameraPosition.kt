package com.calberio.maps.google.model

import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.CameraPosition

/**
 * Converts a Google camera position to its public definition ([CameraPosition]).
 */
internal fun com.google.android.gms.maps.model.CameraPosition.toModel(): CameraPosition =
    CameraPosition.Builder()
        .target(target.toModel())
        .zoom(zoom)
        .tilt(tilt)
        .bearing(bearing)
        .build()

/**
 * Converts a [CameraPosition] to its Google library's version.
 */
internal fun CameraPosition.toGoogle(): com.google.android.gms.maps.model.CameraPosition =
    com.google.android.gms.maps.model.CameraPosition(target.toGoogle(), zoom, tilt, bearing)
