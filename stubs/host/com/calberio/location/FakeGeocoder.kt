// A stand-in for the device's geocoder (android.location.Geocoder: the phone's geocoding service), used only by the
// tests: Robolectric's geocoder knows no address. It names a point by the address of the made-up city
// (stubs/data/search.json) nearest to it, within 1 km; none further. Register it with @Config(shadows = [FakeGeocoder::class]).
package com.calberio.location

import android.location.Address
import android.location.Geocoder
import com.google.gson.JsonParser
import java.io.File
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sqrt
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(Geocoder::class)
class FakeGeocoder {

    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        addresses.map { it to metres(it, latitude, longitude) }.filter { it.second <= 1000.0 }
            .sortedBy { it.second }.take(maxResults).map { it.first }

    private companion object {
        val addresses: List<Address> by lazy {
            JsonParser.parseString(File("stubs/data/search.json").readText()).asJsonObject["addresses"].asJsonArray.map { it.asJsonObject }.map {
                Address(Locale.getDefault()).apply {
                    setAddressLine(0, it["name"].asString)
                    locality = it["city"].asString
                    postalCode = it["postalCode"].asString
                    latitude = it["lat"].asDouble
                    longitude = it["lon"].asDouble
                }
            }
        }

        /** Equirectangular, enough at a city's scale. */
        fun metres(address: Address, lat: Double, lon: Double): Double {
            val dLat = Math.toRadians(address.latitude - lat)
            val dLon = Math.toRadians(address.longitude - lon) * cos(Math.toRadians(lat))
            return sqrt(dLat * dLat + dLon * dLon) * 6_371_000.0
        }
    }
}
