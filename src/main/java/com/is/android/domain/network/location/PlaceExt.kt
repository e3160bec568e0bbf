package com.`is`.android.domain.network.location

import com.calberio.instantbase.model.Place

/**
 * This place as the server now has it ([checked]: its name, city and position), keeping its id and type; null when
 * the server sent no name for it.
 */
fun Place.createNewPlace(checked: Place): Place? =
    checked.name?.let { Place(id, it, checked.city ?: city, type, checked.lat, checked.lon) }
