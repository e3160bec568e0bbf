/*
 * Wraps the platform geocoder for reverse lookups and turns a null result into an empty list.
 */
package com.`is`.android.tools

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.io.IOException

/** The device's geocoder: the addresses at a position. */
class ISGeocoder(context: Context) {
    private val geocoder = Geocoder(context)

    /**
     * Network or backend failures reach the caller as an IOException.
     */
    @Throws(IOException::class)
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        geocoder.getFromLocation(latitude, longitude, maxResults).orEmpty()
}
