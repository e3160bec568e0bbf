/*
 * Represents a stop point as a Place, with its location, name and description fields, plus city,
 * address, mode, direction, optional commercial mode, parent stop area id, served lines and
 * actions.
 */
package com.calberio.ktulu.schedules.model.place

import com.calberio.ktulu.core.model.location.LatLng
import com.calberio.ktulu.schedules.model.Action
import com.calberio.ktulu.schedules.model.CommercialMode
import com.calberio.ktulu.schedules.model.Direction
import com.calberio.ktulu.schedules.model.Line
import com.calberio.ktulu.schedules.model.Mode

/**
 * As a data class, equals and hashCode compare every constructor property, including the lines and
 * actions lists; actions is an empty list when not passed.
 */
data class StopPoint(
    override val id: String,
    override val gisTypeId: String?,
    override val latLng: LatLng,
    override val name: String,
    override val description: String?,
    val city: String?,
    val address: String?,
    val mode: Mode,
    val direction: Direction,
    val commercialMode: CommercialMode?,
    val parentStopAreaId: String,
    val lines: List<Line>,
    val actions: List<Action> = emptyList()
) : Place()
