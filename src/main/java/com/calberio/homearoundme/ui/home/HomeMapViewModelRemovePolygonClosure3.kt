package com.calberio.homearoundme.ui.home

import com.calberio.maps.model.Polygon

/** The polygons to forget: all but the static ones (of [staticIds]). */
internal class HomeMapViewModelRemovePolygonClosure3(private val staticIds: List<String>) : (Polygon?) -> Boolean {
    override fun invoke(polygon: Polygon?): Boolean = polygon == null || polygon.id !in staticIds
}
