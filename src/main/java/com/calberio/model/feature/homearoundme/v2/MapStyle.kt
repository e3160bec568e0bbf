package com.calberio.model.feature.homearoundme.v2

/** The appearance of the around-me map. */
enum class MapStyle {
    DEFAULT,
    SATELLITE
}
