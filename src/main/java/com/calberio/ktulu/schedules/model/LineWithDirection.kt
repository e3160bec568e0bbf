/*
 * Holds one line's display details, its mode and optional commercial mode, together with its list
 * of directions.
 */
package com.calberio.ktulu.schedules.model

data class LineWithDirection(
    val id: String,
    val number: String,
    val name: String,
    val imageName: String?,
    val mode: Mode,
    val color: String,
    val textColor: String?,
    val commercialMode: CommercialMode?,
    val directions: List<DirectionWithStops>
)
