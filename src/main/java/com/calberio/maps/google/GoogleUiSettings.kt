/*
 * Adapts the Google map's UiSettings to the app's UiSettings interface, one property per getter
 * and setter pair. Nothing is cached here, so a value read back is whatever the Google object
 * currently holds, including changes made on it directly.
 */
package com.calberio.maps.google

import com.calberio.maps.UiSettings

/**
 * The [UiSettings] of a Google map: each setting reads and writes the Google map's own.
 */
internal class GoogleUiSettings(private val uiSettings: com.google.android.gms.maps.UiSettings) : UiSettings {

    override fun isCompassEnabled(): Boolean = uiSettings.isCompassEnabled

    /**
     * Writes straight through with no local copy, so the live map picks up the change at once.
     */
    override fun setCompassEnabled(enabled: Boolean) {
        uiSettings.isCompassEnabled = enabled
    }

    override fun isRotateGesturesEnabled(): Boolean = uiSettings.isRotateGesturesEnabled

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        uiSettings.isRotateGesturesEnabled = enabled
    }

    override fun isTiltGesturesEnabled(): Boolean = uiSettings.isTiltGesturesEnabled

    override fun setTiltGesturesEnabled(enabled: Boolean) {
        uiSettings.isTiltGesturesEnabled = enabled
    }

    override fun isMyLocationButtonEnabled(): Boolean = uiSettings.isMyLocationButtonEnabled

    override fun setMyLocationButtonEnabled(enabled: Boolean) {
        uiSettings.isMyLocationButtonEnabled = enabled
    }

    /**
     * Reads back the Google object's current value, including one set in the map's start options.
     */
    override fun isZoomGesturesEnabled(): Boolean = uiSettings.isZoomGesturesEnabled

    override fun setZoomGesturesEnabled(enabled: Boolean) {
        uiSettings.isZoomGesturesEnabled = enabled
    }
}
