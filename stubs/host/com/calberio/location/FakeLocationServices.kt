// A stand-in for the platform's location provider, used only by the tests and the start command: under Robolectric
// there are no Google Play services, so they register FakeLocationServices as the app's BaseLocationServices (Koin)
// and the device is where [location] says.
package com.calberio.location

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import com.calberio.location.geofence.GeofencingClient
import com.calberio.location.geofence.model.Geofence
import com.calberio.location.settings.SettingsClient

/** The device at [location] (nowhere when null), location switched on. */
class FakeLocationServices(var location: Location? = null) : BaseLocationServices {

    override fun getSettingsClient(activity: Activity): SettingsClient = object : SettingsClient {
        override fun checkLocationSettings(onSettingsOk: () -> Unit, onResolutionRequired: (PendingIntent) -> Unit) = onSettingsOk()
    }

    override fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = object : FusedLocationProviderClient {
        override suspend fun getLastLocation(): Location? = location
        override suspend fun getCurrentLocation(): Location? = location
    }

    override fun getGeofencingClient(context: Context): GeofencingClient = object : GeofencingClient {
        override fun addGeofences(geofences: List<Geofence>, pendingIntent: PendingIntent) {}
        override fun removeGeofences(pendingIntent: PendingIntent) {}
    }

    companion object {
        fun at(latitude: Double, longitude: Double): FakeLocationServices = FakeLocationServices(
            Location("fake").apply {
                this.latitude = latitude
                this.longitude = longitude
            },
        )
    }
}
