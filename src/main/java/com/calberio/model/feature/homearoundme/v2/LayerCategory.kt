package com.calberio.model.feature.homearoundme.v2

/** The information layers of one category of the around-me options (e.g. "INFO"). */
data class LayerCategory(
    val category: String,
    val types: List<MapLayerOptions>
)
