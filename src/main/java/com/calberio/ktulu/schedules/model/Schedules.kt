/*
 * Schedule results form a sealed hierarchy, so a when over Schedules can cover every subtype
 * without an else branch.
 */
package com.calberio.ktulu.schedules.model

sealed class Schedules {
    abstract val direction: Direction
    abstract val dateTimes: List<DateTime>

    data class Line(
        override val direction: Direction,
        override val dateTimes: List<DateTime>,
        val additionalInformation: Information?
    ) : Schedules()

    /**
     * The line property is fully qualified because the nested Schedules.Line would otherwise
     * shadow the model Line; dateTimes defaults to empty here.
     */
    data class StopPoint(
        override val direction: Direction,
        override val dateTimes: List<DateTime> = emptyList(),
        val additionalInformation: Information?,
        val line: com.calberio.ktulu.schedules.model.Line
    ) : Schedules()

    /**
     * Unlike StopPoint, this subtype carries a stopPointId instead of additional information.
     */
    data class FavoriteStop(
        override val direction: Direction,
        override val dateTimes: List<DateTime> = emptyList(),
        val line: com.calberio.ktulu.schedules.model.Line,
        val stopPointId: String,
    ) : Schedules()
}
