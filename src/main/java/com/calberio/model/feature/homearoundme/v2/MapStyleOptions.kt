package com.calberio.model.feature.homearoundme.v2

/** A map style offered in the around-me options, and whether it is the chosen one. */
data class MapStyleOptions(
    val style: MapStyle,
    val enabled: Boolean
)
