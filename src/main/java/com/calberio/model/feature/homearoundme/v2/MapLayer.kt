package com.calberio.model.feature.homearoundme.v2

/**
 * An information layer that can be drawn over the around-me map.
 * @property needUserLocation the layer can only be shown with the location permission
 */
enum class MapLayer(val needUserLocation: Boolean) {
    TRAFFIC(false),
    TRANSIT(false),
    BICYCLING(false),
    MY_LOCATION(true)
}
