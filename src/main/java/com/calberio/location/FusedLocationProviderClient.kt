package com.calberio.location

import android.location.Location

/**
 * The device position as the platform's fused provider gives it.
 */
interface FusedLocationProviderClient {
    /** The most recent position the device knows, or null when it has none. */
    suspend fun getLastLocation(): Location?

    /** A fresh, accurate position, or null when none can be had (location off, no provider). */
    suspend fun getCurrentLocation(): Location?
}
