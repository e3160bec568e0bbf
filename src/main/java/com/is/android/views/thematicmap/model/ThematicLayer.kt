package com.`is`.android.views.thematicmap.model

/** A layer of the thematic map, by its GeoServer name: the traffic colours of the roads, now. */
enum class ThematicLayer(val layerName: String) {
    TrafficColor0("traffic_color_0")
}
