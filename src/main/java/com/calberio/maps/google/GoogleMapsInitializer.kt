package com.calberio.maps.google

import android.app.Activity
import com.calberio.log.Timber
import com.calberio.maps.DefaultMapsInitializer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.maps.MapsInitializer

/**
 * Loads the Google Maps SDK (its latest renderer when the device has it) before the first map is shown.
 */
class GoogleMapsInitializer : DefaultMapsInitializer {

    override fun initialize(activity: Activity) {
        val result = MapsInitializer.initialize(activity.applicationContext, MapsInitializer.Renderer.LATEST) { renderer ->
            Timber.d("Google Maps renderer: %s", renderer)
        }
        if (result != ConnectionResult.SUCCESS) {
            Timber.w("Google Maps could not be initialized (Play services result %d)", result)
        }
    }
}
