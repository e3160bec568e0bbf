package com.calberio.ktulu.schedules.model.place

/**
 * data class to keep id and name of a StopPoint for favorites purposes
 */
data class FavoriteStop(
    val id: String,
    val name: String,
    val stopPointLine: List<StopPointLine>
) {
    data class StopPointLine(val stopPointId: String, val lineId: String)
}
