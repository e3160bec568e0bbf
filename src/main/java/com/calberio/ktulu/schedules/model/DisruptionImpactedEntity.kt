/*
 * Closed set of entities a disruption can affect; because the class is sealed, a when over it can
 * cover the line, stop point and sub-network cases exhaustively.
 */
package com.calberio.ktulu.schedules.model

sealed class DisruptionImpactedEntity {
    data class Line(
        val id: String,
        val externalId: String?,
        val fromStopPointId: String?,
        val toStopPointId: String?,
        val direction: String?
    ) : DisruptionImpactedEntity()

    data class StopPoint(
        val id: String,
        val impactedLines: List<String> = emptyList()
    ) : DisruptionImpactedEntity()

    data class SubNetwork(
        val id: String
    ) : DisruptionImpactedEntity()
}
