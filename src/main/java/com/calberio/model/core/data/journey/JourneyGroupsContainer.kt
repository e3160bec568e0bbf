/*
 * Groups journey results with their errors and a flag saying whether the results are estimated.
 */
package com.calberio.model.core.data.journey

data class JourneyGroupsContainer(
    val errors: List<JourneyError>,
    val groups: List<JourneyGroup>,
    val estimatedResults: Boolean
)
