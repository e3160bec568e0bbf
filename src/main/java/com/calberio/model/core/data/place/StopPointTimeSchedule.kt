package com.calberio.model.core.data.place

/**
 * A departure from a stop point.
 *
 * @property departureWait the wait before the departure, in seconds
 * @property info the text to show instead of the wait when [realTime] is [RealTimeStatus.DISPLAYINFO]
 */
data class StopPointTimeSchedule(
    val departureWait: Int,
    val realTime: RealTimeStatus,
    val info: String? = null
)
