package com.calberio.core.util.location

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.calberio.location.FusedLocationProviderClient
import com.calberio.location.LocationServices
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.sharedextensions.hasPermission
import org.koin.core.context.GlobalContext

/**
 * The position of the user, from the location provider of the platform ([LocationServices]), checked against
 * the bounds of the current network: outside them, the centre of the network stands in for the user.
 * The [appNetworkManager] is the one Koin holds unless given.
 */
class FusedLocationClient(
    private val context: Context,
    private val appNetworkManager: AppNetworkManager = GlobalContext.get().get()
) {

    /** The last position that this client obtained, null before the first one. */
    var lastLocation: Location? = null
        private set

    /**
     * Whether the app may locate the user: any location permission, or the precise one when [fineLocation].
     */
    fun checkLocationPermission(fineLocation: Boolean = false): Boolean =
        context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
            (!fineLocation && context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION))

    /** The last known position of the user when it lies in the network, else null. */
    suspend fun getLastKnownPosition(): LatLng? = lastDeviceLocation()?.toLatLng()?.takeIf { it.isInNetwork() }

    /** The last known position of the user wherever it is (no fresh fix is asked for). */
    suspend fun getFastLastPositionNoBounds(): LatLng? = lastDeviceLocation()?.toLatLng()

    /** The last known position of the user when it lies in the network, else the centre of the network. */
    suspend fun getLastPositionInBoundsOrNetworkPosition(): LatLng = getLastKnownPosition() ?: networkPosition()

    /** The last known position of the user, else the centre of the network. */
    suspend fun getLastOrNetworkPosition(): LatLng = getFastLastPositionNoBounds() ?: networkPosition()

    /** A fresh, accurate position of the user, null when it cannot be had (no permission, location off). */
    suspend fun requestExactLocation(): Location? {
        if (!checkLocationPermission()) return null
        return provider()?.let { provider ->
            runCatching { provider.getCurrentLocation() }
                .onFailure { Timber.w(it) }
                .getOrNull()
        }?.also { lastLocation = it }
    }

    /** A fresh, accurate position of the user when it lies in the network, else null. */
    suspend fun requestExactLocationInBounds(): Location? = requestExactLocation()?.takeIf { it.toLatLng().isInNetwork() }

    /**
     * Checks that the settings of the device let the app locate the user: [onSettingsOk] when they do, else
     * [onResolutionRequired] with the system dialog that switches location on.
     */
    fun checkLocationSettings(activity: Activity, onSettingsOk: () -> Unit, onResolutionRequired: (PendingIntent) -> Unit) {
        runCatching { LocationServices.getSettingsClient(activity) }
            .onFailure { Timber.w(it) }
            .getOrNull()
            ?.checkLocationSettings(onSettingsOk, onResolutionRequired)
    }

    private suspend fun lastDeviceLocation(): Location? {
        if (!checkLocationPermission()) return lastLocation
        val location = provider()?.let { provider ->
            runCatching { provider.getLastLocation() }
                .onFailure { Timber.w(it) }
                .getOrNull()
        }
        if (location != null) lastLocation = location
        return location ?: lastLocation
    }

    private fun provider(): FusedLocationProviderClient? =
        runCatching { LocationServices.getFusedLocationProviderClient(context) }
            .onFailure { Timber.w(it) }
            .getOrNull()

    private fun networkPosition(): LatLng = appNetworkManager.network.location

    private fun LatLng.isInNetwork(): Boolean = appNetworkManager.network.bounds.contains(this)

    companion object {
        /** Whether location is switched on in the device settings. */
        fun checkLocationEnabled(context: Context): Boolean {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
            return LocationManagerCompat.isLocationEnabled(locationManager)
        }
    }
}

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

private fun LatLngBounds.contains(point: LatLng): Boolean {
    val inLatitude = point.latitude in southwest.latitude..northeast.latitude
    val inLongitude = if (southwest.longitude <= northeast.longitude) {
        point.longitude in southwest.longitude..northeast.longitude
    } else {
        point.longitude >= southwest.longitude || point.longitude <= northeast.longitude
    }
    return inLatitude && inLongitude
}
