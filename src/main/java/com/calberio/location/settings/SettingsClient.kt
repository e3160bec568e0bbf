package com.calberio.location.settings

import android.app.PendingIntent

/**
 * Checks that the device settings let the app locate the user.
 */
interface SettingsClient {
    /**
     * Calls [onSettingsOk] when location can be used as is, else [onResolutionRequired] with the intent
     * of the system dialog that lets the user switch it on.
     */
    fun checkLocationSettings(onSettingsOk: () -> Unit, onResolutionRequired: (PendingIntent) -> Unit)
}
