package com.calberio.ktulu.schedules.model.place

import com.calberio.ktulu.core.model.location.LatLng

/**
 * A place of the schedules (a stop point).
 */
abstract class Place {
    abstract val id: String
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    abstract val name: String
    abstract val description: String?
}
