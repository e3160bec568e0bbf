/*
 * Disruption info comes in two shapes: V3 carries category and criticity, and V4 carries cause and
 * effect.
 */
package com.calberio.ktulu.schedules.model

sealed class ShortDisruptionInfo {
    data class V3(
        val category: String,
        val criticity: String
    ) : ShortDisruptionInfo()

    data class V4(
        val cause: String,
        val effect: String
    ) : ShortDisruptionInfo()
}
