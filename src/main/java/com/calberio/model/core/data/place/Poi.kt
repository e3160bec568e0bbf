/*
 * Models a parcelable place from a name, optional address parts, a type and coordinates; ids that
 * are all digits are replaced by a key built from the coordinates.
 */
package com.calberio.model.core.data.place

import android.os.Parcelable
import android.text.TextUtils
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import kotlinx.parcelize.Parcelize

@Parcelize
data class Poi(
    val name: String,
    val city: String? = null,
    val postalCode: String? = null,
    val address: String? = null,
    val brandId: String? = null,
    val type: String = TYPE_ADDRESS,
    val latLng: LatLng,
    var id: String = "$TYPE_ADDRESS|${latLng.latitude},${latLng.longitude}",
    val modes: List<Modes> = emptyList(),
    val isCurrentUserPosition: Boolean = false
) : Parcelable {

    /**
     * Builds a place from raw coordinates with all other fields left at defaults; init still runs,
     * so a digits-only id is replaced.
     */
    constructor(
        id: String,
        name: String,
        lat: Double,
        lng: Double
    ) : this(
        name = name,
        brandId = null,
        address = null,
        city = null,
        postalCode = null,
        latLng = LatLng(lat, lng),
        id = id
    )

    /**
     * Always prefixed with TYPE_ADDRESS whatever type holds, so it equals the default id.
     */
    val placeId: String
        get() = "$TYPE_ADDRESS|${latLng.latitude},${latLng.longitude}"

    companion object {
        const val TYPE_ADDRESS = "ADDRESS"
        const val TYPE_USER_POSITION = "MY_POSITION"
    }

    init {
        // For example, id "42" at 48.1, 11.5 becomes "ADDRESS|48.1,11.5".
        if (TextUtils.isDigitsOnly(id)) id = placeId
    }
}
