package com.calberio.model.core.data.place

/**
 * A recent place checked against the server: [newPoi] replaces [previousPoi].
 */
data class CheckPlacePoi(
    val newPoi: Poi,
    val previousPoi: Poi
)
