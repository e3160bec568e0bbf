package com.calberio.maps.model

/**
 * The kind of map tiles shown; [value] is the matching `MapKit.MAP_TYPE_*` constant.
 */
enum class MapType(val value: Int) {
    MAP_TYPE_NONE(0),
    MAP_TYPE_NORMAL(1),
    MAP_TYPE_SATELLITE(2),
    MAP_TYPE_TERRAIN(3),
    MAP_TYPE_HYBRID(4)
}
