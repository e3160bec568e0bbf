package com.calberio.core.util.location

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.`is`.android.sharedextensions.hasPermission

/**
 * Checks the location permissions of [requestLocation]. Granted: runs [onGranted] and returns true.
 * Missing: acts after [RequestLocation.behaviour] (explains then asks through [RequestLocation.resultLauncher]),
 * and returns false; the launcher's callback receives the user's answer.
 */
fun checkLocationPermission(activity: Activity, requestLocation: RequestLocation, onGranted: () -> Unit): Boolean {
    if (requestLocation.permissions.any { activity.hasPermission(it) }) {
        onGranted()
        return true
    }
    when (requestLocation.behaviour) {
        PermissionBehavior.DEFAULT -> {
            val showRationale = requestLocation.permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            if (showRationale) {
                AlertDialog.Builder(activity)
                    .setTitle(requestLocation.rationalTitle)
                    .setMessage(requestLocation.rationalMessage)
                    .setPositiveButton(android.R.string.ok) { _, _ -> requestLocation.resultLauncher.launch(requestLocation.permissions) }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            } else {
                requestLocation.resultLauncher.launch(requestLocation.permissions)
            }
        }
    }
    return false
}
