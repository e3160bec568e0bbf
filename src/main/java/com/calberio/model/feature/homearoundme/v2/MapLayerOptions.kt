package com.calberio.model.feature.homearoundme.v2

/**
 * A layer offered in the around-me options: a known [layer], or the raw [name] of a layer the app does not know.
 */
data class MapLayerOptions(
    val layer: MapLayer?,
    val name: String?,
    val enabled: Boolean
)
