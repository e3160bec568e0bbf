package com.`is`.android.views.thematicmap.model

import androidx.annotation.StringRes
import com.`is`.android.R

/** A layer of the thematic map, by its GeoServer name, and the time it shows (the map's timer): the traffic colours of the roads, now. */
enum class ThematicLayer(val layerName: String, @StringRes val timerResource: Int) {
    TrafficColor0("traffic_color_0", R.string.thematic_map_timer_now)
}
