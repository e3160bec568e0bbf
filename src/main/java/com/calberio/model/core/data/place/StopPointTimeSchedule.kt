package com.calberio.model.core.data.place

/**
 * A departure from a stop point.
 *
 * @property departureWait the wait before the departure, in seconds
 * @property info the text to show instead of the wait when [realTime] is [RealTimeStatus.DISPLAYINFO]
 * @property direction the direction of the line (OUTWARD, RETURN), [destinationDisplay] the name shown for it
 */
data class StopPointTimeSchedule(
    val departureWait: Int,
    val realTime: RealTimeStatus,
    val info: String? = null,
    val direction: String? = null,
    val destinationDisplay: String = "",
    val destinationId: String? = null,
    val stopPointName: String? = null,
)
