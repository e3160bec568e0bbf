package com.calberio.location

import android.app.Activity
import android.content.Context
import com.calberio.location.geofence.GeofencingClient
import com.calberio.location.settings.SettingsClient

/**
 * The location provider of the platform (Google, Huawei...), registered in Koin by its location module
 * and reached through [LocationServices].
 */
interface BaseLocationServices {
    fun getSettingsClient(activity: Activity): SettingsClient

    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient

    fun getGeofencingClient(context: Context): GeofencingClient
}
