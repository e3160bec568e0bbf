package com.calberio.location.geofence

import android.app.PendingIntent
import com.calberio.location.geofence.model.Geofence

/**
 * Registers circular areas whose crossing the platform reports through a [PendingIntent].
 */
interface GeofencingClient {
    fun addGeofences(geofences: List<Geofence>, pendingIntent: PendingIntent)

    fun removeGeofences(pendingIntent: PendingIntent)
}
