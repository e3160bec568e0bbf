package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.google.gson.JsonArray
import me.piruin.geok.geometry.FeatureCollection

/** The outer ring of each polygon of the collection (a MultiPolygon gives one per polygon); other geometries are skipped. */
fun FeatureCollection.toLatLngs(): List<List<LatLng>> = features.mapNotNull { it.geometry }.flatMap { geometry ->
    when (geometry.type) {
        "Polygon" -> listOf(geometry.coordinates.outerRing())
        "MultiPolygon" -> geometry.coordinates.map { it.asJsonArray.outerRing() }
        else -> emptyList()
    }
}

private fun JsonArray.outerRing(): List<LatLng> =
    this[0].asJsonArray.map { point -> point.asJsonArray.let { LatLng(it[1].asDouble, it[0].asDouble) } }
