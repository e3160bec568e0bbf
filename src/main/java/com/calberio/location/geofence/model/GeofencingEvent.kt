/*
 * Mutable holder for one geofence trigger: its transition code, the geofences and location that
 * caused it, and an error code that hasError checks.
 */
package com.calberio.location.geofence.model

import android.content.Intent
import android.location.Location
import kotlin.DeprecationLevel

class GeofencingEvent {
    var geofenceTransition: Int? = null
    var triggeringGeofences: List<Geofence> = emptyList()
    var triggeringLocation: Location? = null
    // -1 means no error
    var errorCode: Int = -1
    fun hasError() = errorCode != -1

    companion object {
        @Deprecated(
            level = DeprecationLevel.ERROR,
            message = "Use GeofenceManager.fromIntent(int)"
        )
        /**
         * Always throws IllegalStateException, and the ERROR deprecation level already rejects
         * calls at compile time.
         */
        fun fromIntent(intent: Intent): GeofencingEvent {
            error("Not implemented")
        }
    }
}
