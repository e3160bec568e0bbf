package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.calberio.model.core.data.transport.CrowdSourcingReport

/** The next departures of a line at a stop point towards one destination, soonest first. */
data class LineDepartureGroup(
    val lineId: String,
    val destinationDisplay: String?,
    val destinationName: String?,
    val departures: List<StopPointTimeSchedule>,
    val stopPoint: Place.StopPoint,
    val crowdSourcingReport: CrowdSourcingReport?,
) {
    val lineDirectionDisplay: String? get() = destinationDisplay
    val lineDirection: String? get() = destinationName
}
