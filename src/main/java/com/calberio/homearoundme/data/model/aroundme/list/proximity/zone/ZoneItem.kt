/*
 * Adds map shapes to around-me items that cover an area. ZoneItem asks for shapes, and ZoneShape
 * holds circles, lines and polygons with their colours. The disruption and on-demand zones map
 * their label to name and their zoneShapes to shapes.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork

/** An around-me item that covers an area: the map draws its [shapes]. */
abstract class ZoneItem : ProximityItem() {
    abstract val shapes: List<ZoneShape>
}

/** A shape of a zone, in its colours (alpha included). */
sealed class ZoneShape {
    /**
     * Border and inside colours are separate ints, so a circle can be outlined and filled
     * differently.
     */
    data class Circle(val center: LatLng, val radius: Double, val borderColor: Int, val insideColor: Int) : ZoneShape()
    /**
     * A polyline has only a border colour and no fill.
     */
    data class Line(val points: List<LatLng>, val borderColor: Int) : ZoneShape()
    /**
     * Its fill is named fillColor, and it can also carry a text, which defaults to null.
     */
    data class Polygon(val coordinates: List<LatLng>, val borderColor: Int, val fillColor: Int, val text: String? = null) : ZoneShape()
}

/** An area where a disruption is going on since [startDate]. */
data class DisruptionPlace(
    override val id: String,
    val label: String,
    override val description: String?,
    val startDate: String?,
    val zoneShapes: List<ZoneShape>,
    override val distance: Int,
    override val latLng: LatLng,
    val tertiaryAction: Action?,
    val primaryAction: Action?,
    val secondaryActions: List<Action>,
    override val categories: List<ProximityFilters.Category>,
    override val brand: AppNetwork.Operator?,
) : ZoneItem() {
    /**
     * name returns the label, so detailInfo's title is the label. Its actions are plain fields
     * here, not the ProximityItem.Actions contract the place classes use.
     */
    override val name: String get() = label
    /**
     * Returns the constructor's list; equality covers it through zoneShapes.
     */
    override val shapes: List<ZoneShape> get() = zoneShapes
}

/** A zone of transport on demand, booked [duration] ahead. */
data class TodZone(
    override val id: String,
    val label: String,
    override val description: String?,
    val duration: CharSequence?,
    val color: Int,
    val background: Int,
    val zoneShapes: List<ZoneShape>,
    override val distance: Int,
    override val latLng: LatLng,
    val secondaryActions: List<Action>,
    val primaryAction: Action,
    val tertiaryAction: Action,
    override val categories: List<ProximityFilters.Category>,
    override val brand: AppNetwork.Operator?,
) : ZoneItem() {
    /**
     * Unlike in DisruptionPlace, its primary and tertiary actions can't be null.
     */
    override val name: String get() = label
    override val shapes: List<ZoneShape> get() = zoneShapes
}
