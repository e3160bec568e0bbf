package com.calberio.instantbase.model

/**
 * A place as the legacy (instant base) screens know it: a stop area, an address, a point of interest... ([type]) at
 * [lat], [lon], with its [address] and [postalCode] where known.
 */
class Place(
    var id: String = "",
    var name: String? = null,
    var city: String? = null,
    var type: String? = null,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var address: String? = null,
    var postalCode: String? = null,
)
