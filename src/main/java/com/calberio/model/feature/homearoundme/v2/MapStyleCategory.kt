package com.calberio.model.feature.homearoundme.v2

/** The map styles of one layer category of the around-me options (e.g. "STYLE"). */
data class MapStyleCategory(
    val category: String,
    val styles: List<MapStyleOptions>
)
