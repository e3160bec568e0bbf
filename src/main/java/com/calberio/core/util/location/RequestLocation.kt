package com.calberio.core.util.location

import android.Manifest
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calberio.core.R

/**
 * Data class holding the necessary data to request user location permission.
 *
 * @param permissionList The list of location permission to request.
 * @param rationalTitle The title of the rational step.
 * @param rationalMessage The message of the rational step.
 * @param resultLauncher The launcher to request permission.
 * @param settingsLauncher The launcher to access phone settings.
 * @param behaviour The behaviour to adopt for this request.
 * @property permissions The permission list of the request.
 */
data class RequestLocation(
    private val permissionList: List<String> = listOf(Manifest.permission.ACCESS_FINE_LOCATION),
    val rationalTitle: Int = R.string.main_request_location_permission_title,
    val rationalMessage: Int = R.string.main_request_location_permission_message,
    val resultLauncher: ActivityResultLauncher<Array<String>>,
    val settingsLauncher: ActivityResultLauncher<Intent>? = null,
    val behaviour: PermissionBehavior = PermissionBehavior.DEFAULT
) {
    val permissions: Array<String> = permissionList.toTypedArray()
}
