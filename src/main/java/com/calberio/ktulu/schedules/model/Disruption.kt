/*
 * Immutable record of one disruption: its display window, optional external identifiers and last
 * update time, affected entities, cause, effect and recurrence patterns.
 */
package com.calberio.ktulu.schedules.model

import com.soywiz.klock.DateTimeTz

data class Disruption(
    val id: String,
    val externalId: String?,
    val sourceId: String?,
    val displayStartDate: DateTimeTz,
    val displayEndDate: DateTimeTz,
    val lastUpdate: DateTimeTz?,
    val impactedEntities: List<DisruptionImpactedEntity>,
    val cause: KnownDisruptionCauses,
    val effect: KnownDisruptionEffects,
    val patterns: List<DisruptionPattern>
)
