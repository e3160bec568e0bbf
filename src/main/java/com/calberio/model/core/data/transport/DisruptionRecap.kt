package com.calberio.model.core.data.transport

/**
 * The summary of the disruptions of a line: the worst [category] and [criticity], and the links to its current
 * and future disruptions.
 */
data class DisruptionRecap(
    val category: String?,
    val criticity: String?,
    val currents: List<DisruptionLinkId>,
    val futures: List<DisruptionLinkId>,
    val groupedFutures: List<DisruptionGroup>
)
