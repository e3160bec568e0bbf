package com.calberio.repository.proximity.data.model

/** Where the places near a point are asked for: the map (markers) or the list of around me. */
enum class ProximityContext { MAP, LIST }
