package com.calberio.model.feature.homearoundme.v2

/** An operator whose vehicles can be shown as a layer of the around-me map. */
data class MapOperatorOptions(
    val operatorId: String,
    val enabled: Boolean
)
