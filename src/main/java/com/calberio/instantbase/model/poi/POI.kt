package com.calberio.instantbase.model.poi

import com.calberio.instantbase.model.Place
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi

/** A point of the legacy screens: its [data] place and its [kind] (a place of the network, an address, the user's position). */
class POI(var kind: Int, val data: Place) {

    constructor(data: Place) : this(kindOf(data), data)

    fun toNewPoi(): Poi = Poi(
        name = data.name.orEmpty(),
        city = data.city,
        postalCode = data.postalCode,
        address = data.address,
        type = data.type ?: Poi.TYPE_ADDRESS,
        latLng = LatLng(data.lat, data.lon),
        id = data.id,
        isCurrentUserPosition = kind == USER_POSITION
    )

    companion object {
        const val PLACE = 0
        const val ADDRESS = 2
        const val USER_POSITION = 12

        @JvmStatic
        fun fromNewPoi(poi: Poi): POI =
            POI(PLACE, Place(poi.id, poi.name, poi.city, poi.type, poi.latLng.latitude, poi.latLng.longitude))

        /** Gives [poi] the kind of its place's type. */
        @JvmStatic
        fun setPlaceType(poi: POI) {
            poi.kind = kindOf(poi.data)
        }

        private fun kindOf(place: Place) = when (place.type) {
            Poi.TYPE_USER_POSITION -> USER_POSITION
            Poi.TYPE_ADDRESS -> ADDRESS
            else -> PLACE
        }
    }
}
