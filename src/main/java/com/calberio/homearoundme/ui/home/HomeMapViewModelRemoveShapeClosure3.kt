package com.calberio.homearoundme.ui.home

import com.calberio.maps.model.Polyline

/** The lines to forget: all but the static ones (of [staticIds]). */
internal class HomeMapViewModelRemoveShapeClosure3(private val staticIds: List<String>) : (Polyline?) -> Boolean {
    override fun invoke(polyline: Polyline?): Boolean = polyline == null || polyline.id !in staticIds
}
