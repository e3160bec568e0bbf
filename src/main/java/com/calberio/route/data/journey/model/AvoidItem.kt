package com.calberio.route.data.journey.model

import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop

/** A line or a stop area that the user chose to avoid, shown on the route screen. */
sealed class AvoidItem(open val id: String, open val name: String) {
    data class Line(override val id: String, override val name: String, val mode: String) : AvoidItem(id, name)

    data class Stop(override val id: String, override val name: String) : AvoidItem(id, name)
}

fun AvoidLine.toAvoidLineItem() = AvoidItem.Line(id = id, name = name, mode = mode)

fun AvoidStop.toAvoidStopItem() = AvoidItem.Stop(id = id, name = name)
