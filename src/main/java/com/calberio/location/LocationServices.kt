/*
 * Gives callers one static entry point for the settings, fused location and geofencing clients.
 * Each call is forwarded to a BaseLocationServices that Koin resolves lazily, so Koin must hold
 * that binding before first use.
 */
package com.calberio.location

import android.app.Activity
import android.content.Context
import com.calberio.location.geofence.GeofencingClient
import com.calberio.location.settings.SettingsClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object LocationServices : KoinComponent {
    private val locationServices: BaseLocationServices by inject()

    fun getSettingsClient(activity: Activity): SettingsClient = locationServices.getSettingsClient(activity)

    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = locationServices.getFusedLocationProviderClient(context)

    fun getGeofencingClient(context: Context): GeofencingClient = locationServices.getGeofencingClient(context)
}
