package com.calberio.model.search.data

import android.location.Address
import com.calberio.maps.model.LatLng
import java.util.Locale

/** The address found at a point of the map. */
data class GeocodedAddress(
    val name: String,
    val postCode: String?,
    val city: String?,
    val latLng: LatLng
) {
    /** A car can be sent there: the address has a street number and a city. */
    fun isValidAddressForRideHailing(): Boolean = name.firstOrNull()?.isDigit() == true && city != null
}

/** This address as Android's [Address]. */
fun GeocodedAddress.toAddress(): Address = Address(Locale.getDefault()).apply {
    setAddressLine(0, name)
    postalCode = postCode
    locality = city
    latitude = latLng.latitude
    longitude = latLng.longitude
}
