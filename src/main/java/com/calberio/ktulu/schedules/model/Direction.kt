/*
 * Pairs display text with its outward or return direction type.
 */
package com.calberio.ktulu.schedules.model

data class Direction(
        val display: String,
        val direction: DirectionType
)
