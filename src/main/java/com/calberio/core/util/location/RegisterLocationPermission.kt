/*
 * Registers result launchers for a fragment or activity and turns their results into values on two
 * state flows. A fully granted multiple-permission request, or a return from a settings screen
 * while fine location is held, leads to locateUser. locateUser emits true on locateUser when
 * location is enabled or the settings check succeeds, and otherwise launches the resolution
 * dialog. Refusals emit false on locationUsability. The resolution launcher reports its outcome on
 * locationUsability. Registration must happen while the host can still register for results, and
 * the launchers belong in the matching properties.
 */
package com.calberio.core.util.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.calberio.sdk.result.Event
import com.`is`.android.sharedextensions.hasPermission
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Interface facilitating the registration of the localisation permission request for fragments and activities.
 */
interface RegisterLocationPermission {

    var locationPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    var settingsPermissionResultLauncher: ActivityResultLauncher<Intent>
    val locateUser: MutableStateFlow<Event<Boolean>>
    val locationUsability: MutableStateFlow<Event<Boolean>>
    val locationClient: FusedLocationClient
    /**
     * locateUser launches this when the settings check needs resolution, so it must hold a
     * registered launcher, such as one from registerSettingsLocation, before locateUser runs.
     */
    var settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    fun registerLocationPermission(
        fragment: NavigationFragment,
        onUserRefused: (() -> Unit)? = null,
    ): ActivityResultLauncher<Array<String>> {
        return fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantResults ->
            val granted = grantResults.all { it.value }
            if (granted) {
                locateUser(fragment)
            } else {
                onUserRefused?.invoke()
                // The callback runs before the flow gets false, so a caller's handler cannot
                // observe the new value from inside it.
                locationUsability.value = Event(false)
            }
        }
    }

    fun registerLocationPermission(
        activity: FragmentActivity,
        onUserRefused: (() -> Unit)? = null,
    ): ActivityResultLauncher<Array<String>> {
        return activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantResults ->
            val granted = grantResults.all { it.value }
            if (granted) {
                locateUser(activity)
            } else {
                onUserRefused?.invoke()
                locationUsability.value = Event(false)
            }
        }
    }

    fun registerSettingsPermission(fragment: NavigationFragment): ActivityResultLauncher<Intent> {
        return fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A fragment with no context is treated as lacking the permission.
            val hasLocationPermission = fragment.context?.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ?: false
            if (hasLocationPermission) {
                locateUser(fragment)
            } else {
                locationUsability.value = Event(false)
            }
        }
    }

    fun registerSettingsPermission(activity: FragmentActivity): ActivityResultLauncher<Intent> {
        return activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val hasLocationPermission =
                activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            if (hasLocationPermission) {
                locateUser(activity)
            } else {
                locationUsability.value = Event(false)
            }
        }
    }

    fun registerSettingsLocation(activity: FragmentActivity): ActivityResultLauncher<IntentSenderRequest> {

        // Only RESULT_OK emits true; a cancelled dialog or any other code emits false, and
        // locateUser is not set either way.
        return activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            locationUsability.value = Event(result.resultCode == Activity.RESULT_OK)
        }
    }

    fun registerSettingsLocation(fragment: NavigationFragment): ActivityResultLauncher<IntentSenderRequest> {

        return fragment.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            locationUsability.value = Event(result.resultCode == Activity.RESULT_OK)
        }
    }

    /**
     * Locates the user on the activity of the given fragment
     * @param fragment The fragment whose activity is used to get the location
     */
    fun locateUser(fragment: NavigationFragment) = locateUser(fragment.activity)

    /**
     * Locates the user on the given activity
     * @param activity The activity to use to get the location
     */
    fun locateUser(activity: FragmentActivity?) {
        // A fragment that is not attached passes a null activity, and then nothing is emitted at
        // all.
        if (activity == null) {
            return
        }
        if (!FusedLocationClient.checkLocationEnabled(activity)) {
            // With location off, the settings check decides: success emits true on locateUser,
            // while a required resolution hands its intent sender to
            // settingsLocationResultLauncher, whose result goes to locationUsability instead.
            locationClient.checkLocationSettings(activity, onSettingsOk = {
                locateUser.value = Event(true)
            }, onResolutionRequired = {
                settingsLocationResultLauncher.launch(IntentSenderRequest.Builder(it).build())
            })
        } else {
            locateUser.value = Event(true)
        }
    }
}
