package com.calberio.homearoundme.data.model.aroundme.local

import android.location.Address
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.maps.model.LatLng

/** A point of the map that is no place of the network (a long press on the map): its detail is its address. */
data class LocalItem(val latLng: LatLng) : AroundMeItem() {
    override val id: String = "ADDRESS|${latLng.latitude},${latLng.longitude}"
}

/** The detail of this point, at the [address] that the geocoder found there. */
fun LocalItem.toProximityItem(address: Address): ProximityItem = LocalProximityItem(null, this, address)
