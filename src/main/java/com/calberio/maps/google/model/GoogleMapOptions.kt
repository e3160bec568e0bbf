/*
 * Builds the options a Google map starts with from the app's MapOptions. Only non-null values are
 * copied, so any field left unset keeps Google's default. A fragment's argument bundle is built
 * from this result.
 */
package com.calberio.maps.google.model

import com.calberio.maps.MapOptions
import com.google.android.gms.maps.GoogleMapOptions

/**
 * Converts [MapOptions] to the options a Google map starts with.
 */
internal fun MapOptions.toGoogle(): GoogleMapOptions {
    return GoogleMapOptions().also { options ->
        camera?.let { options.camera(it.toGoogle()) }
        mapType?.let { options.mapType(it) }
        liteMode?.let { options.liteMode(it) }
        zoomControlsEnabled?.let { options.zoomControlsEnabled(it) }
        compassEnabled?.let { options.compassEnabled(it) }
        mapToolbarEnabled?.let { options.mapToolbarEnabled(it) }
        scrollGesturesEnabled?.let { options.scrollGesturesEnabled(it) }
        zoomGesturesEnabled?.let { options.zoomGesturesEnabled(it) }
        rotateGesturesEnabled?.let { options.rotateGesturesEnabled(it) }
        tiltGesturesEnabled?.let { options.tiltGesturesEnabled(it) }
    }
}
