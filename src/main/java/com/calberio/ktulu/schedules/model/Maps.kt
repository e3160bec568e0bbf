/*
 * Pairs a display label with the URL of a map.
 */
package com.calberio.ktulu.schedules.model

data class Maps(
    val label: String,
    val url: String
)
